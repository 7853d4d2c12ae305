/*
 * Wraps one ShoppingCart with the row type the adapter uses to pick its layout.
 */
package module.shoppingcart

import com.chad.library.adapter.base.entity.MultiItemEntity

import module.common.data.entiry.ShoppingCart

class CartEntity(
        override val itemType: Int,
        val shoppingCart: ShoppingCart?
) : MultiItemEntity {

    enum class Type {
        NORMAL
    }

}
