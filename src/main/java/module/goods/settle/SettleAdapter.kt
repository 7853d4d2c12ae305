/*
 * Shows one card per store of the order, with the store name and one row per cart line inflated
 * into goodsLL. Each row shows the picture, the title, the SKU attribute names joined by spaces,
 * the money tag with salePrice, and "x" followed by buyCount.
 */
package module.goods.settle

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.common.data.request.CreateOrderReq
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.goods.R

/**
 * One card per store of the order: the store name and a row per goods (picture, title, sku, price, count).
 */
class SettleAdapter(list: MutableList<CreateOrderReq.StoreCart>) :
    BaseQuickAdapter<CreateOrderReq.StoreCart, BaseViewHolder>(R.layout.goods_item_settle_store, list) {

    override fun convert(holder: BaseViewHolder, item: CreateOrderReq.StoreCart) {
        holder.setText(R.id.storeNameTV, StringUtils.packNull(item.storeName))
        val goodsLL = holder.getView<LinearLayout>(R.id.goodsLL)
        // Rows are rebuilt on every bind, because a recycled card still holds the previous store's
        // rows.
        goodsLL.removeAllViews()
        item.cartList?.forEach { cart ->
            val row = LayoutInflater.from(context).inflate(R.layout.goods_item_settle_goods, goodsLL, false)
            ImageLoadHelper.load(row.findViewById<ImageView>(R.id.pictureIV), cart.goodsUrl)
            row.findViewById<TextView>(R.id.titleTV).text = StringUtils.packNull(cart.goodsTitle)
            // A null attribute list gives an empty SKU line, and each null name goes through
            // packNull.
            row.findViewById<TextView>(R.id.skuTV).text = cart.skuAttrItemList?.joinToString(" ") { StringUtils.packNull(it.skuAttrItemName) } ?: ""
            row.findViewById<TextView>(R.id.priceTV).text =
                context.getString(R.string.money_tag) + MoneyUtils.convertShowPrice(cart.salePrice?.toString())
            row.findViewById<TextView>(R.id.countTV).text = "x" + cart.buyCount
            goodsLL.addView(row)
        }
    }
}
