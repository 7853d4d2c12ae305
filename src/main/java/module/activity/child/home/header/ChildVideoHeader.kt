/*
 * Builds the video counterpart of the live header, reusing the same layout but replacing its title
 * text. Items show in a two-column grid with 12 dp gaps. Tapping an item opens the goods video
 * detail for its goods and merchant ids. Tapping the title or the "more" icon asks the child
 * screen to switch tabs. setData replaces the items.
 */
package module.activity.child.home.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.android.synthetic.main.activity_header_live.view.*

import org.greenrobot.eventbus.EventBus

import module.activity.R
import module.activity.index.adapter.ActivityVideoAdapter
import module.common.data.entiry.GoodsVideo
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.IconUtils
import module.common.view.GridSpaceDecoration

/**
 *  视频
 */
class ChildVideoHeader @JvmOverloads constructor(context: Context) : FrameLayout(context) {

	val videoAdapter: ActivityVideoAdapter = ActivityVideoAdapter(mutableListOf())

	init {
		LayoutInflater.from(context).inflate(R.layout.activity_header_live, this)
		IconUtils.setColor(moreIV, resources.getColor(R.color.cl_ffffff))
		titleTV.text = resources.getString(R.string.activity_video_info)
		contentRV.layoutManager = GridLayoutManager(context, 2)
		contentRV.adapter = videoAdapter
		val space = DensityUtil.dip2px(context, 12f)
		val spaceDecoration = GridSpaceDecoration(videoAdapter, space, 2)
		spaceDecoration.margin = space
		contentRV.addItemDecoration(spaceDecoration)
		videoAdapter.setOnItemClickListener { _, _, position ->
			val entity: GoodsVideo? = videoAdapter.getItem(position)
			// If getItem returns null, both ids are passed on as null.
			ARouterHelper.toGoodsVideoDetail(context, entity?.goodsId, entity?.merchantId)
		}

		// 点击标题或更多切换到视频页
		val clickListener = View.OnClickListener {
			val msg = MessageEvent(62)
			// Index 2 is the third (video) tab in ChildActivityMainActivity's type-62 handler.
			msg.obj = 2
			EventBus.getDefault().post(msg)
		}
		titleTV.setOnClickListener(clickListener)
		moreIV.setOnClickListener(clickListener)
	}

	fun setData(liveList: MutableList<GoodsVideo>) {
		videoAdapter.setList(liveList)
	}
}
