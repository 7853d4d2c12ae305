/*
 * Fills the goods detail header from one Goods: the title, a description built from up to three
 * keywords, a formatted minimum order line and a two-column price grid. setData can be called
 * again and again. The price grid is built on the first call and only refreshed after that. A null
 * Goods changes nothing.
 */
package module.goods.detail.index.home.header

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.android.synthetic.main.goods_item_multi_detail_header.view.*

import module.common.data.entiry.Goods
import module.common.utils.StringUtils
import module.common.view.GridSpaceDecoration
import module.goods.R
import module.goods.detail.PriceAdapter

class GoodsInfoHeader : FrameLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.goods_item_multi_detail_header, this)
    }

    fun setData(goods: Goods?) {
        if(goods == null) {
            return
        }

        val MINNUM = context.resources.getString(R.string.goods_format_min_order_quantity)
        val prices = goods.goodsPrices
        // Each non-empty keyword is followed by one space, so the keywords "A", empty and "C" give
        // "A C " with a trailing space.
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
        // 最小数量
        minOrderQuantityTV.text = StringUtils.format(MINNUM, goods.minSaleNum.toString() + " ") + goods.unit
        // 价格信息
        if(!prices.isNullOrEmpty()) {
            // A null adapter marks the first fill, so the layout manager, adapter and 20dp spacing
            // decoration are set only once and the decoration is never stacked. Later calls just
            // swap the list. A null or empty price list skips this block and leaves the grid as it
            // was.
            if(priceRV.adapter == null) {
                priceRV.layoutManager = GridLayoutManager(context, 2)
                val priceAdapter = PriceAdapter(goods.goodsPrices, goods.unit)
                priceRV.adapter = priceAdapter
                priceRV.addItemDecoration(GridSpaceDecoration(priceAdapter, context.resources.getDimension(R.dimen.dp_20).toInt(), 2))
            } else {
                (priceRV.adapter as PriceAdapter).setList(goods.goodsPrices)
            }
        }
    }
}
