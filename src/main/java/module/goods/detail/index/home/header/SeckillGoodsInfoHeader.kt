/*
 * Fills the seckill goods header with the title and a description joined from the three keyword
 * fields. It uses the same text steps as GoodsInfoHeader, without the minimum order and price
 * parts.
 */
package module.goods.detail.index.home.header

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout

import kotlinx.android.synthetic.main.goods_item_multi_detail_seckill_header.view.*

import module.common.data.entiry.Goods
import module.common.utils.StringUtils
import module.goods.R

/**
 * 秒杀详情头布局
 */
class SeckillGoodsInfoHeader : FrameLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.goods_item_multi_detail_seckill_header, this)
    }

    fun setData(goods: Goods?) {
        // A null Goods returns early and leaves the current texts unchanged.
        if(goods == null) {
            return
        }

        // Empty or null keywords are skipped, and every kept one ends with a space.
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(goods.keyword)) {
            sb.append(goods.keyword).append(" ")
        }
        if (!TextUtils.isEmpty(goods.keyword2)) {
            sb.append(goods.keyword2).append(" ")
        }
        if (!TextUtils.isEmpty(goods.keyword3)) {
            sb.append(goods.keyword3).append(" ")
        }

        // 名字
        goodsNameTV.text = StringUtils.packNull(goods.goodsTitle)
        // 描述
        goodsDescribeTV.text = sb.toString()
    }
}
