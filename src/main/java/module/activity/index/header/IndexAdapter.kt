/*
 * A multi-type list adapter with GoodsProvider as its only registered provider, dispatching each
 * row by its entity's own itemType.
 */
package module.activity.index.header

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import module.common.adapter.entity.CommonMultiEntity
import module.common.adapter.provider.GoodsProvider

class IndexAdapter:BaseProviderMultiAdapter<CommonMultiEntity>(){
    init {
        addItemProvider(GoodsProvider())
    }
    /**
     * The row type is read straight from the entity, so rows render only when their itemType is
     * handled by a registered provider.
     */
    override fun getItemType(data: List<CommonMultiEntity>, position: Int): Int {
        return data[position].itemType
    }
}
