/*
 * Shows each goods detail image in a subsampling image view that can display long images. Binding
 * tags the view with the item's URL, shows the loading indicator and downloads the image file
 * through ImageLoadHelper. The listener then hides the indicator and, only if the view's tag still
 * holds that same URL, sets the downloaded file as the image source.
 */
package module.goods.detail.index.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

import java.io.File

import module.common.data.entiry.GoodsDetailImage
import module.common.utils.ImageLoadHelper
import module.goods.R

class PictureAdapter(list: MutableList<GoodsDetailImage>) :
    BaseQuickAdapter<GoodsDetailImage, BaseViewHolder>(
        R.layout.goods_item_multi_goods_detail,
        list
    ), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, detailImage: GoodsDetailImage) {
        val detailIV = helper.getView<SubsamplingScaleImageView>(R.id.detailIV)
        // Recycled holders can be rebound before a download finishes, so the tag records which URL
        // this view currently belongs to.
        detailIV.setTag(R.id.detailIV, detailImage.url)
        helper.setGone(R.id.loadingPB, false)
        ImageLoadHelper.downloadOnly(
            context,
            detailImage.url,
            object : ImageLoadHelper.DownloadListener {
                override fun success(file: File) {
                    // A view rebound to another URL drops this stale result and leaves its
                    // indicator for the newer download.
                    if (detailIV.getTag(R.id.detailIV) != detailImage.url) return
                    helper.setGone(R.id.loadingPB, true)
                    detailIV.setImage(ImageSource.uri(file.absolutePath))
                }

                override fun fail(message: String) {
                    helper.setGone(R.id.loadingPB, true)
                }
            })
    }
}
