/*
 * Binds each OrderGoods to an order-detail row showing the picture, the title, the price in yuan,
 * the buy count prefixed with "x" and the SKU name, with null texts passed through packNull.
 */
package module.order.detail

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.math.BigDecimal

import module.common.data.entiry.OrderGoods
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.order.R

class GoodsAdapter(list: MutableList<OrderGoods>) : BaseQuickAdapter<OrderGoods, BaseViewHolder>(R.layout.order_item_order_detail_goods, list) {

    override fun convert(holder: BaseViewHolder, orderGoods: OrderGoods) {
        ImageLoadHelper.load(holder.getView<ImageView>(R.id.goodsPictureIV), orderGoods.goodsUrl)

        // salePrice is divided by 100 and then printed with two decimals, for example 1999 becomes
        // 19.99 and is shown as ￥19.99, and 5 becomes ￥0.05; dividing by 100 always terminates, so
        // divide cannot throw here.
        val price = BigDecimal(orderGoods.salePrice).divide(BigDecimal(100))
        holder.setText(R.id.goodsNameTV, StringUtils.packNull(orderGoods.goodsTitle))
            .setText(R.id.moneyTV, "￥" + String.format("%.2f", price))
            .setText(R.id.buyNumberTV, "x" + orderGoods.buyCount)
            .setText(R.id.skuTV, StringUtils.packNull(orderGoods.goodsSkuName))
    }
}
