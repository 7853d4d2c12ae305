/*
 * Builds a header view with a title, a "more" icon and a two-column grid of live items. Tapping an
 * item opens the live detail route with the item passed as a parcelable. Tapping the title or the
 * icon posts an event that the hosting child screen uses to switch tabs. setData replaces the
 * grid's items.
 */
package module.activity.child.home.header

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.android.synthetic.main.activity_header_live.view.*

import org.greenrobot.eventbus.EventBus

import module.activity.R
import module.activity.index.adapter.ActivityLiveAdapter
import module.common.data.entiry.Live
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.IconUtils
import module.common.view.GridSpaceDecoration

/**
 *  直播
 */
class ChildLiveHeader @JvmOverloads constructor(context: Context) : FrameLayout(context) {

	val liveAdapter: ActivityLiveAdapter = ActivityLiveAdapter(mutableListOf())

	init {
		LayoutInflater.from(context).inflate(R.layout.activity_header_live, this)
		IconUtils.setColor(moreIV, resources.getColor(R.color.cl_ffffff))
		contentRV.layoutManager = GridLayoutManager(context, 2)
		contentRV.adapter = liveAdapter
		// 12 dp is converted to pixels once and used both for the gap between the two columns and
		// for the outer margin.
		val space = DensityUtil.dip2px(context, 12f)
		val spaceDecoration = GridSpaceDecoration(liveAdapter, space, 2)
		spaceDecoration.margin = space
		contentRV.addItemDecoration(spaceDecoration)
		liveAdapter.setOnItemClickListener { _, _, position ->
			val entity: Live = liveAdapter.getItem(position)
			val bundle = Bundle()
			bundle.putParcelable("entity", entity)
			ARouterHelper.openPath(context, "/live/LiveDetailActivity", bundle)
		}

		// 点击标题或更多切换到直播页
		val clickListener = View.OnClickListener {
			val msg = MessageEvent(62)
			// Index 1 is the live tab, so ChildActivityMainActivity's type-62 handler moves its
			// tab bar and pager to the second page.
			msg.obj = 1
			EventBus.getDefault().post(msg)
		}
		titleTV.setOnClickListener(clickListener)
		moreIV.setOnClickListener(clickListener)
	}

	fun setData(liveList: MutableList<Live>) {
		liveAdapter.setList(liveList)
	}
}
