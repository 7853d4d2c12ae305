package module.common.adapter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class PictureEntity(override val itemType: Int):MultiItemEntity {
    var path: String? = null
    var isHide: Boolean = false
    /**
     * Set once in the constructor, so an entity never changes its view type.
     */

    enum class Type {
        /**
         * 图片、添加
         */
        PICTURE, ADD
    }


}
