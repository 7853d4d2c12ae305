/*
 * Binds the featured-video row. It sets the title and more-link text, then fills a horizontal
 * RecyclerView with a ChoicenessVideoAdapter over item.videoList. The inner list is built once per
 * view holder; when the holder is rebound, only the data is swapped. Each bind installs a click
 * listener that opens the video detail for the tapped item's merchant.
 */
package module.common.adapter.provider

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R
import module.common.adapter.AdapterType
import module.common.adapter.ChoicenessVideoAdapter
import module.common.adapter.entity.AdapterEntity
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.StringUtils
import module.common.view.LinearSpaceDecoration

/**
 * Description:精选视频
 */
class ChoicenessVideoProvider : BaseItemProvider<AdapterEntity>() {

    override val itemViewType: Int
        get() = AdapterType.HOME_VIDEO.ordinal

    /**
     * Uses the group-buying layout, which supplies titleTV, homeLookMoreTV and contentRV.
     */
    override val layoutId: Int
        get() = R.layout.provider_group_buying

    override fun convert(helper: BaseViewHolder, item: AdapterEntity) {

        helper.setText(R.id.titleTV, StringUtils.packNull(item.title))
                .setText(R.id.homeLookMoreTV, StringUtils.packNull(item.subTitle))

        val contentRV: RecyclerView = helper.getView(R.id.contentRV)
        var videoAdapter: ChoicenessVideoAdapter? = null
        // A null adapter means a fresh holder. The layout manager, cache size, adapter and spacing
        // decoration are set only here, so a recycled holder never gets a second decoration.
        if (contentRV.adapter == null) {
            contentRV.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,
                    false)
            contentRV.setItemViewCacheSize(20)//初始缓存视图数
            val spaceH = DensityUtil.dip2px(context, 10f)
            // Three tiles fit across the screen with four gaps. For example, a 1080px screen with
            // 30px gaps gives (1080 - 120) / 3 = 320px.
            val imageSize = (DensityUtil.getScreenWidth(context as Activity) - spaceH * 4) / 3
            videoAdapter = ChoicenessVideoAdapter(imageSize, item.videoList)
            contentRV.adapter = videoAdapter
            val videoDecoration = LinearSpaceDecoration(videoAdapter, spaceH,0)
            contentRV.addItemDecoration(videoDecoration)
        } else {
            videoAdapter = contentRV.adapter as ChoicenessVideoAdapter
            videoAdapter.setNewData(item.videoList)
        }
        videoAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val video = videoAdapter.getItem(position)
                ARouterHelper.toGoodsVideoDetail(context,"",video.merchantId)
            }
        })
    }


}
