/*
 * Shows live entries in a two-column grid. setData replaces the adapter's list. Tapping a cell
 * opens the live detail screen with that entry parcelled under the key "entity". Tapping the title
 * or the white-tinted more icon posts a MessageEvent with code 60 and obj 1 on the default
 * EventBus, for a subscriber elsewhere to act on.
 */
package module.activity.index.home.header

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import module.activity.R
import module.activity.index.adapter.ActivityLiveAdapter
import module.common.data.entiry.Live
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.IconUtils
import module.common.event.MessageEvent
import module.common.view.GridSpaceDecoration

import org.greenrobot.eventbus.EventBus

class LiveHeader @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    val liveAdapter = ActivityLiveAdapter(mutableListOf())

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_header_live, this)
        val moreIV = findViewById<ImageView>(R.id.moreIV)
        IconUtils.setColor(moreIV, resources.getColor(R.color.cl_ffffff))
        val contentRV = findViewById<RecyclerView>(R.id.contentRV)
        contentRV.layoutManager = GridLayoutManager(context, 2)
        contentRV.adapter = liveAdapter
        // The same 12dp, converted to pixels, serves as the gap between cells and as the grid's
        // outer margin.
        val space = DensityUtil.dip2px(context, 12f)
        // The decoration's span count is kept equal to the layout manager's two columns.
        val decoration = GridSpaceDecoration(liveAdapter, space, 2)
        decoration.setMargin(space)
        contentRV.addItemDecoration(decoration)

        liveAdapter.setOnItemClickListener { adapter, view, position ->
            val item = liveAdapter.getItem(position)
            val bundle = Bundle()
            // The whole Live entry is passed on, so the detail screen gets it under "entity".
            bundle.putParcelable("entity", item)
            ARouterHelper.openPath(context, "/live/LiveDetailActivity", bundle)
        }

        // One listener is shared by title and icon, so both taps post the same event; obj 1 tells
        // this header apart from VideoHeader, which posts code 60 with obj 2.
        val listener = View.OnClickListener {
            val msgEvent = MessageEvent(60)
            msgEvent.obj = 1
            EventBus.getDefault().post(msgEvent)
        }
        val titleTV = findViewById<TextView>(R.id.titleTV)
        titleTV.setOnClickListener(listener)
        moreIV.setOnClickListener(listener)
    }

    fun setData(liveList: MutableList<Live>?) {
        liveAdapter.setList(liveList)
    }

}
