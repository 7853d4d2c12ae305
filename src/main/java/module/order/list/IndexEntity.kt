/*
 * Holds one order-list tab: its status filter, label and selection flag.
 */
package module.order.list

import module.common.status.OrderStatus

data class IndexEntity(val orderStatus:OrderStatus,val title:String,var seleted:Boolean = false)
