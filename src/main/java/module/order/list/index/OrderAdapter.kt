/*
 * Renders order rows of several kinds from OrderMultiEntity items, each kind inflating its own
 * layout chosen by the item's Type ordinal. Only shop header rows and goods rows get data bound in
 * convert. The header shows the store name and a status label; the goods row shows picture, title,
 * price, count and SKU. LoadMoreModule supplies the paging footer that the fragment drives.
 */
package module.order.list.index

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.math.BigDecimal

import module.common.data.entiry.Order
import module.common.data.entiry.OrderGoods
import module.common.status.OrderStatus
import module.common.type.OrderType
import module.common.utils.ImageLoadHelper
import module.common.utils.LogUtils
import module.common.utils.StringUtils
import module.order.R

class OrderAdapter(list: MutableList<OrderMultiEntity>) :
    BaseMultiItemQuickAdapter<OrderMultiEntity, BaseViewHolder>(list),
    LoadMoreModule {
    /**
     * Starts as NORMAL and only affects the label for the wait-receive status: with TRAVEL that
     * status reads as waiting for use.
     */
    var orderType: Int? = OrderType.NORMAL.value

    /**
     * Ten of the twelve Type values get a layout here. Each entity's itemType is looked up against
     * these ordinals to pick its row layout.
     */
    init {
        addItemType(OrderMultiEntity.Type.SHOP.ordinal, R.layout.order_item_order_shop)
        addItemType(OrderMultiEntity.Type.GOODS.ordinal, R.layout.order_item_order_goods)
        addItemType(OrderMultiEntity.Type.WAIT_PAY.ordinal, R.layout.order_item_order_wait_pay)
        addItemType(OrderMultiEntity.Type.WAIT_DELIVER.ordinal, R.layout.order_item_order_wait_deliver)
        addItemType(OrderMultiEntity.Type.WAIT_RECEIVE.ordinal, R.layout.order_item_order_wait_receive)
        addItemType(OrderMultiEntity.Type.WAIT_USE.ordinal, R.layout.order_item_order_wait_use)
        addItemType(OrderMultiEntity.Type.WAIT_APPRAISE.ordinal, R.layout.order_item_order_wait_appraise)
        addItemType(OrderMultiEntity.Type.FINIFSH.ordinal, R.layout.order_item_order_finish)
        addItemType(OrderMultiEntity.Type.CANCEL.ordinal, R.layout.order_item_order_cancel)
        addItemType(OrderMultiEntity.Type.CLOSE.ordinal, R.layout.order_item_order_close)
    }

    /**
     * Rows of any other type appear as their layouts define them, with nothing bound here.
     */
    override fun convert(holder: BaseViewHolder, item: OrderMultiEntity) {
        when {
            item.itemType == OrderMultiEntity.Type.SHOP.ordinal -> {
                setShopData(holder, item.order)
            }
            item.itemType == OrderMultiEntity.Type.GOODS.ordinal -> {
                setGoodsData(holder, item.orderGoods)
            }
        }
    }

    /**
     * salePrice is divided by 100 before display, so 1999 becomes 19.99 and shows as "￥19.99". A
     * null orderGoods leaves the amount at zero, shown as "￥0.00".
     */
    private fun setGoodsData(holder: BaseViewHolder, orderGoods: OrderGoods?) {
        var picture = holder.getView<ImageView>(R.id.goodsPictureIV)
        ImageLoadHelper.load(picture, orderGoods?.goodsUrl)
        var saleAmount = BigDecimal.ZERO
        orderGoods?.let {
            saleAmount = BigDecimal(it.salePrice).divide(BigDecimal(100))
        }
        holder.setText(R.id.goodsNameTV, StringUtils.packNull(orderGoods?.goodsTitle))
            .setText(R.id.moneyTV, "￥" + String.format("%.2f", saleAmount))
            .setText(R.id.buyNumberTV, "x${orderGoods?.buyCount}")
            .setText(R.id.skuTV, StringUtils.packNull(orderGoods?.goodsSkuName))
    }


    private fun setShopData(holder: BaseViewHolder, order: Order) {
        LogUtils.i("status=")
        var text = ""
        // Any status not listed here leaves the label as an empty string.
        when (order.orderStatus) {
            OrderStatus.WAIT_PAY.value -> {
                text = context.resources.getString(R.string.order_wait_pay)
            }
            OrderStatus.WAIT_DELIVER.value -> {
                text = context.resources.getString(R.string.order_wait_deliver)
            }
            OrderStatus.WAIT_RECEIVE.value -> {
                if (orderType != null && orderType == OrderType.TRAVEL.value) {
                    text = context.resources.getString(R.string.order_wait_use)
                } else {
                    text = context.resources.getString(R.string.order_wait_receive)
                }
            }
            OrderStatus.WAIT_APPRAISE.value -> {
                text = context.resources.getString(R.string.order_wait_appraise)
            }
            OrderStatus.FINIFSH.value -> {
                text = context.resources.getString(R.string.order_finish)
            }
            OrderStatus.CANCEL.value -> {
                text = context.resources.getString(R.string.order_yet_cancel)
            }
            OrderStatus.CLOSE.value -> {
                text = context.resources.getString(R.string.order_yet_close)
            }
        }
        holder.setText(R.id.shopTV, StringUtils.packNull(order.storeName))
            .setText(R.id.statusTV, text)
    }


}
