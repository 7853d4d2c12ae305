/*
 * Multi-type list cell: itemType selects the row layout, and goods holds a goods cell's data.
 */
package module.common.adapter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import module.common.data.entiry.Goods

class CommonMultiEntity(override val itemType: Int) : MultiItemEntity {
    var goods: Goods? = null

    enum class Type {
        GOODS
    }
}
