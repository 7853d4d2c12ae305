/*
 * Binds a list of Video items to square cards that show the cover image and the merchant name. The
 * card size comes from the constructor, so every row has the same size, fixed when the adapter is
 * created.
 */
package module.common.adapter

import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R

import module.common.data.entiry.Video
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils

class ChoicenessVideoAdapter(val imageSize: Int,
                             list: MutableList<Video>?) : BaseQuickAdapter<Video, BaseViewHolder>(R.layout.item_choiceness_video, list) {
    
    override fun convert(holder: BaseViewHolder, video: Video) {
        val imagePair = holder.getView<CardView>(R.id.imageCV)
        val imageLayoutParam = imagePair.layoutParams
        // Only the width is compared, and the height is set with it so the card stays square. A
        // re-layout is requested only when a recycled card has a different size.
        if (imageLayoutParam.width != imageSize) {
            imageLayoutParam.width = imageSize
            imageLayoutParam.height = imageSize
            imagePair.requestLayout()
        }
        val imageView = holder.getView<ImageView>(R.id.imageView)
        ImageLoadHelper.load(imageView, video.coverUrl, R.drawable.ic_default)
        holder.setText(R.id.nameTV, StringUtils.packNull(video.merchantName))
    }
}
