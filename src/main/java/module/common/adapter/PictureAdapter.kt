/*
 * Shows picture tiles plus an add tile, choosing each row's layout from the item's itemType. That
 * itemType must equal one of the Type ordinals registered in init.
 */
package module.common.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R

import module.common.adapter.entity.PictureEntity
import module.common.utils.ImageLoadHelper

class PictureAdapter(list: MutableList<PictureEntity>?)
    : BaseMultiItemQuickAdapter<PictureEntity, BaseViewHolder>(list), LoadMoreModule {
    
    init {
        addItemType(PictureEntity.Type.PICTURE.ordinal, R.layout.item_rfq_picture)
        addItemType(PictureEntity.Type.ADD.ordinal, R.layout.item_rfq_add)
    }
    
    override fun convert(holder: BaseViewHolder, item: PictureEntity) {
        if (item.itemType == PictureEntity.Type.PICTURE.ordinal) {
            val pictureIV = holder.getView<ImageView>(R.id.pictureIV)
            ImageLoadHelper.load(pictureIV, item.path, R.drawable.ic_default)
        } else {
            holder.setGone(R.id.addTV, item.isHide)
        }
    }
}
