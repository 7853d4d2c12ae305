/*
 * Holds one row of a multi-type list: itemType picks the row layout, and lives, data or list may
 * carry its content.
 */
package module.store.home.index.activity

import com.chad.library.adapter.base.entity.MultiItemEntity
import module.common.data.entiry.Live
import module.live.home.index.IndexEntity

/**
 * 活动对象
 */
class ActivityEntity(override val itemType: Int) : MultiItemEntity {
    var lives: List<Live>? = null
    var data: Live? = null
    var list: List<IndexEntity>? = null
}
