/*
 * Wraps an order as one list row. itemType holds a Type ordinal that picks the row layout, and
 * orderGoods carries the goods for GOODS rows, while other rows use only the order.
 */
package module.order.list.index

import com.chad.library.adapter.base.entity.MultiItemEntity

import module.common.data.entiry.Order
import module.common.data.entiry.OrderGoods

class OrderMultiEntity(itemType: Int, order: Order) : MultiItemEntity {
    override val itemType: Int = itemType
    var order = order
    var orderGoods: OrderGoods? = null

    enum class Type {
        SHOP,
        GOODS,
        WAIT_PAY,
        WAIT_DELIVER,
        WAIT_RECEIVE,
        WAIT_USE,
        WAIT_APPRAISE,
        FINIFSH,
        WAIT_SETTLE,
        YET_SETTLE,
        CLOSE,
        CANCEL
    }
}
