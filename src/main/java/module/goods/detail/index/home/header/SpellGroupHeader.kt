/*
 * Shows the open group-buy entries in a list that scrolls by itself, with a count of them and a
 * button that opens all of them in a popup. setData and becoming visible both stop and restart a
 * 3-second interval that moves the list one row at a time. Detaching from the window stops it.
 * Tapping a row posts a MessageEvent with code 64 and that row's id on the default EventBus.
 */
package module.goods.detail.index.home.header

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.XPopup

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.goods_item_header_spell_group.view.*

import module.common.data.entiry.SpellGroup
import module.common.event.MessageEvent
import module.common.utils.DensityUtil
import module.common.utils.LogUtils
import module.common.view.LinearDividerDecoration
import module.goods.R
import module.goods.detail.index.home.SpellGroupAdapter
import module.goods.detail.index.home.SpellGroupsView

import org.greenrobot.eventbus.EventBus

/**
 * 拼团 header
 */
class SpellGroupHeader : FrameLayout {

    protected var mCompositeDisposable: CompositeDisposable? = null
    val spellGroupAdapter = SpellGroupAdapter(ArrayList())
    var spellGroups : List<SpellGroup>?= null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.goods_item_header_spell_group, this)

        // 设置recyclerview
        contentRV.layoutManager = LinearLayoutManager(context)
        // Rows are split by a divider 1dp tall, converted to pixels for the screen's density.
        val decoration = LinearDividerDecoration(spellGroupAdapter,
                ColorDrawable(resources.getColor(R.color.cl_f0f0f0)), DensityUtil.dip2px(context, 1f)
        )
        contentRV.adapter = spellGroupAdapter
        contentRV.addItemDecoration(decoration)
        contentRV.setItemViewCacheSize(20)

        lookAllTV.setOnClickListener {
            // The popup opens only when there is at least one group, and it gets a mutable copy of
            // the stored list.
            spellGroups?.let {
                if(!spellGroups.isNullOrEmpty()) {
                    XPopup.Builder(context)
                            .asCustom(SpellGroupsView(context, spellGroups!!.toMutableList()))
                            .show()
                }
            }
        }
        spellGroupAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val id = spellGroupAdapter.getItem(position).id

                MessageEvent(64).apply {
                    obj = id
                    EventBus.getDefault().post(this)
                }
            }
        })
    }

    fun setData(list: List<SpellGroup>?) {
        spellGroups = list
        spellGroupAdapter.setList(list)
        totalTV.text = spellGroupAdapter.data.size.toString()
        // 重新开启播放器
        stopPlayer()
        startPlayer(spellGroupAdapter.data.size)
    }

    protected override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Android also calls this when an ancestor's visibility changes, so showing the page again
        // restarts scrolling from the first row.
        if(visibility == View.VISIBLE) {
            stopPlayer()
            startPlayer(spellGroupAdapter.data.size)
        }
    }

    // 开启播放器
    private fun startPlayer(size: Int) {
        if(size == 0) return
        // 开启播放
        var position = -1
        // The first tick comes after 3 s, then one every 3 s. position starts at -1 and is
        // advanced and wrapped in map, so with size 3 the rows go 0, 1, 2, 0. subscribe reads it
        // on the main thread to scroll.
        mDisposable = Flowable.interval(3, 3, TimeUnit.SECONDS)
                .map {
                    position++
                    if (position > size - 1) {
                        position = 0
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    LogUtils.i("position=$position")
                    contentRV.smoothScrollToPosition(position)
                }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing here keeps the interval from scrolling a view that is no longer attached.
        stopPlayer()
    }

    var mDisposable:Disposable ?= null
    private fun stopPlayer() {
        mDisposable?.let {
            // The field is cleared after dispose so the next startPlayer stores a fresh
            // subscription. An already disposed one stays in place until startPlayer overwrites
            // it.
            if(!it.isDisposed) {
                mDisposable?.dispose()
                mDisposable = null
            }
        }
    }
}
