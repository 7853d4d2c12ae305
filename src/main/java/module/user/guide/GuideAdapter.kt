/*
 * Binds each string in the list to a row with a subsampling image view. The string is read as an
 * asset path, so the image is loaded from the app's bundled assets.
 */
package module.user.guide

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import module.user.R

/**
 * 新手指引
 */
class GuideAdapter(list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.user_item_guide, list) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.getView<SubsamplingScaleImageView>(R.id.imageView)
        imageView.setImage(ImageSource.asset(item))
    }

}
