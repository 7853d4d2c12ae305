/*
 * Binds each GoodsVideo to a row as a thumbnail and title; the image comes from video.url itself,
 * not from a separate cover field.
 */
package module.activity.index.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.activity.R
import module.common.data.entiry.GoodsVideo
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils

class ActivityVideoAdapter(list:MutableList<GoodsVideo>?):BaseQuickAdapter<GoodsVideo, BaseViewHolder>(R.layout.activity_item_video,list),LoadMoreModule{
    override fun convert(holder: BaseViewHolder, video: GoodsVideo) {
        // The video's url field is used as the image source for pictureIV, with ic_default passed
        // alongside it.
        ImageLoadHelper.load (holder.getView<ImageView>(R.id.pictureIV),video.url,R.drawable.ic_default)
        holder.setText(R.id.titleTV, StringUtils.packNull(video.goodsTitle))
    }
}
