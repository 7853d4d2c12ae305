/*
 * Binds each GoodsPrice tier to a goods_item_price row, showing the money-tagged,
 * MoneyUtils-formatted real price and the quantity range with the unit given at construction.
 */
package module.goods.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.GoodsPrice
import module.common.utils.MoneyUtils
import module.goods.R

class PriceAdapter(list: MutableList<GoodsPrice>, val unit: String?) :
        BaseQuickAdapter<GoodsPrice, BaseViewHolder>(R.layout.goods_item_price, list) {
    override fun convert(holder: BaseViewHolder, goodsPrice: GoodsPrice) {
        // A tier with minNum 10, maxNum 99 and unit "pcs" shows "10-99 pcs"; a null unit is
        // printed as "null".
        holder
                .setText(R.id.priceTV, context.resources.getString(R.string.money_tag) + MoneyUtils.convertShowPrice("" + goodsPrice.realPrice))
                .setText(R.id.numberScopeTV, "" + goodsPrice.minNum + "-" + goodsPrice.maxNum + " " + unit)
    }
}
