/*
 * Shows the seckill price row: the activity price, the normal sale price struck through, and a
 * countdown view that is styled and then started from the activity end time. A null Goods leaves
 * the row untouched.
 */
package module.goods.detail.index.home.header

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.widget.FrameLayout

import kotlinx.android.synthetic.main.goods_item_multi_detail_seckill.view.*

import module.common.data.entiry.Goods
import module.common.utils.MoneyUtils
import module.common.view.SeckillCountDownView
import module.goods.R

/**
 * 秒杀倒计时 头布局
 */
class SeckillInfoHeader : FrameLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.goods_item_multi_detail_seckill, this)
    }

    fun setSkillData(seckill: Goods?, responseTime: String) {
        if (seckill == null) {
            return
        }

        val money = context.resources.getString(R.string.money_tag)

        seckillPriceTV.text = money + MoneyUtils.convertShowPrice(seckill.actPrice)
        salePriceTV.text = money + MoneyUtils.convertShowPrice(seckill.salePrice)
        // 设置中划线
        salePriceTV.paint.flags = salePriceTV.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // Background and title color are applied before start, so the countdown already carries
        // its styling when it begins.
        seckillCountDownView.setShapeBackground(R.drawable.goods_bg_seckill_1)
        seckillCountDownView.setEndTitleBgColor(context.resources.getColor(R.color.cl_fdd835))
        seckillCountDownView.start(seckill.actEndTime.toLong())
    }
}
