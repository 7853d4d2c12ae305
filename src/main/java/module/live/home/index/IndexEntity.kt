/*
 * Wraps a nullable Live with the item type that selects its layout.
 */
package module.live.home.index

import com.chad.library.adapter.base.entity.MultiItemEntity
import module.common.data.entiry.Live

class IndexEntity(itemType:Int):MultiItemEntity {
    override val itemType:Int = itemType
    var live: Live? = null

}
