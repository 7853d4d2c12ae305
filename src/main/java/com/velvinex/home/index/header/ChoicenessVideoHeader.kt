/*
 * Shows a horizontal strip of video items with a look-more link, reusing the group-buying header
 * layout. The constructor sizes items, attaches the adapter and a spacing decoration, and
 * registers both click handlers. setData then sets the title and hands the list to the adapter.
 * The context must be an Activity because the constructor casts it.
 */
package com.velvinex.home.index.header

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvinex.R

import kotlinx.android.synthetic.main.header_group_buying.view.*

import module.common.adapter.ChoicenessVideoAdapter
import module.common.data.entiry.Video
import module.common.type.GoodsListType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.LinearSpaceDecoration

class ChoicenessVideoHeader(context: Context) : FrameLayout(context) {

    var videoAdapter: ChoicenessVideoAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.header_group_buying, this)

        homeLookMoreTV.text = resources.getString(R.string.look_more)
        contentRV.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        contentRV.setItemViewCacheSize(20)
        val space = DensityUtil.dip2px(context, 10f)
        // This cast throws if the header is built with a non-Activity context.
        val width = DensityUtil.getScreenWidth(context as Activity)
        // Four gaps frame three items: left edge, two between, right edge. Example: width 1080px
        // and space 30px gives (1080 - 120) / 3 = 320px per item.
        val itemWidth = (width - space * 4) / 3
        videoAdapter = ChoicenessVideoAdapter(itemWidth, ArrayList())
        contentRV.adapter = videoAdapter
        val lsd = LinearSpaceDecoration(videoAdapter, space, 0)
        contentRV.addItemDecoration(lsd)
        // A null item passes a null merchantId through to the detail route.
        videoAdapter?.setOnItemClickListener { _, _, position ->
            val item: Video? = videoAdapter?.getItem(position)
            ARouterHelper.toGoodsVideoDetail(
                context,
                "",
                item?.merchantId
            )
        }
        homeLookMoreTV.setOnClickListener {
            val bundle = Bundle()
            // The type key tells the shared goods list screen which list to show.
            bundle.putInt("type", GoodsListType.VIDEO.value)
            ARouterHelper.openPath(context, "/goods/GoodsListActivity", bundle)
        }
    }

    fun setData(videoList: MutableList<Video>?) {
        // The title is set here rather than in init, so the layout's default text shows until the
        // first setData call.
        titleTV.text = resources.getString(R.string.choiceness_video)
        videoAdapter?.setList(videoList)
    }
}
