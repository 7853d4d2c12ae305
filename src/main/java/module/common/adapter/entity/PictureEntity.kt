/*
 * A picture-grid item that holds an image path and a hide flag; its type code comes from the
 * constructor.
 */
package module.common.adapter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class PictureEntity(private val mItemType: Int):MultiItemEntity {
    var path: String? = null
    var isHide: Boolean = false
    override val itemType get() = mItemType

    enum class Type {
        /**
         * 图片、添加
         */
        PICTURE, ADD
    }


}
