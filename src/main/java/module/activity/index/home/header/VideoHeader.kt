/*
 * Reuses the live header layout to show goods videos in a two-column grid, with the title text
 * replaced by the video caption. Tapping a cell opens the goods video detail for that item's goods
 * and merchant ids. Tapping the title or the more icon posts MessageEvent code 60 with obj 2 on
 * the default EventBus. setData replaces the adapter's list with the one given.
 */
package module.activity.index.home.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import module.activity.R
import module.activity.index.adapter.ActivityVideoAdapter
import module.common.data.entiry.GoodsVideo
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.IconUtils
import module.common.view.GridSpaceDecoration

import org.greenrobot.eventbus.EventBus

class VideoHeader @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    val videoAdapter = ActivityVideoAdapter(mutableListOf())

    init {
        // Same layout resource as LiveHeader, so moreIV, titleTV and contentRV must all exist in
        // it.
        LayoutInflater.from(context).inflate(R.layout.activity_header_live, this)
        val moreIV = findViewById<ImageView>(R.id.moreIV)
        IconUtils.setColor(moreIV, resources.getColor(R.color.cl_ffffff))
        val titleTV = findViewById<TextView>(R.id.titleTV)
        // Set after inflation because the shared layout carries the live header's title.
        titleTV.text = resources.getString(R.string.activity_video_info)
        val contentRV = findViewById<RecyclerView>(R.id.contentRV)
        contentRV.layoutManager = GridLayoutManager(context, 2)
        contentRV.adapter = videoAdapter
        val space = DensityUtil.dip2px(context, 12f)
        // Two spans, matching the GridLayoutManager, with the 12dp pixel value used for both the
        // gaps and the outer margin.
        val decoration = GridSpaceDecoration(videoAdapter, space, 2)
        decoration.setMargin(space)
        contentRV.addItemDecoration(decoration)

        videoAdapter.setOnItemClickListener { adapter, view, position ->
            val item = videoAdapter.getItem(position)
            // Only the goods and merchant ids are forwarded, not the whole entity as LiveHeader
            // does, and a null id reaches the router unchanged.
            ARouterHelper.toGoodsVideoDetail(context, item?.goodsId, item?.merchantId)
        }

        val listener = View.OnClickListener {
            val msgEvent = MessageEvent(60)
            // obj 2 marks the tap as coming from this header, since LiveHeader posts the same code
            // 60 with obj 1.
            msgEvent.obj = 2
            EventBus.getDefault().post(msgEvent)
        }
        titleTV.setOnClickListener(listener)
        moreIV.setOnClickListener(listener)
    }

    fun setData(liveList: MutableList<GoodsVideo>?) {
        videoAdapter.setList(liveList)
    }
}
