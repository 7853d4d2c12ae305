/*
 * Binds each Live item to a list row by loading its actImg into livePictureIV and putting its
 * actName, after StringUtils.packNull, into titleTV; LoadMoreModule adds the library's load-more
 * support.
 */
package module.activity.index.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.activity.R
import module.common.data.entiry.Live
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils

/**
 * The list may be null and is handed straight to BaseQuickAdapter as the initial data.
 */
class ActivityLiveAdapter(list:MutableList<Live>?):BaseQuickAdapter<Live, BaseViewHolder>(R.layout.activity_item_live,list),LoadMoreModule{
    override fun convert(holder: BaseViewHolder, live: Live) {
        // ic_default is passed with the URL, so a row shows that drawable when actImg gives
        // nothing to load.
        ImageLoadHelper.load (holder.getView<ImageView>(R.id.livePictureIV), live.actImg,R.drawable.ic_default)
        holder.setText(R.id.titleTV, StringUtils.packNull(live.actName))
    }
}
