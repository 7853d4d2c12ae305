/*
 * ViewPager adapter that shows one four-column grid of gifts per category title. Each page it
 * creates adds a PagerConfig holding that page's GiftAdapter, its position and its selected index.
 * GiftListView calls updateData and getCurrentSelectedGift with a page position, and both look up
 * pagerConfigs by list index rather than by the stored pagerPosition.
 */
package com.galrevex.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import module.common.data.entiry.Gift
import module.common.utils.GsonUtils
import module.common.utils.LogUtils

class GiftPagerAdapter(val glv: GiftListView, val titles: Array<String>) : PagerAdapter() {

    var pagerConfigs: ArrayList<PagerConfig> = ArrayList()
    var gifts: List<Gift>? = null

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page is keyed by its own root view, which instantiateItem returns.
        return view === obj
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Pages stay attached; nothing is removed here
    }

    override fun instantiateItem(container: ViewGroup, pagerPosition: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // Inflated without a parent and added to the container by hand below, so the page is
        // attached only once.
        val view = inflater.inflate(R.layout.gift_pager_item_gift, null)
        val contentRV = view.findViewById<RecyclerView>(R.id.contentRV)
        contentRV.layoutManager = GridLayoutManager(container.context, 4)
        val adapter =
            GiftAdapter(gifts)
        contentRV.adapter = adapter
        val config = PagerConfig()
        config.adapter = adapter
        config.pagerPosition = pagerPosition
        // Appended in creation order, which is the order the list lookups by index rely on.
        pagerConfigs.add(config)
        container.addView(view)
        return view
    }

    fun updateData(currentPosition: Int, gifts: List<Gift>) {
        LogUtils.i("updateData--currentPosition=$currentPosition,gifts=" + GsonUtils.toJson(gifts))
        val config: PagerConfig = pagerConfigs[currentPosition]
        config.adapter.setNewData(gifts.toMutableList())
        // Clearing the selection to -1 keeps an old index from pointing into the new list.
        config.selectPosition = -1
    }

    fun getCurrentSelectedGift(currentPosition: Int): Gift? {
        val config: PagerConfig = pagerConfigs[currentPosition]
        // -1 means nothing is selected, and the null returned here makes GiftListView show its
        // "select a gift" toast.
        return if (config.selectPosition == -1) {
            null
        } else {
            config.adapter.getItem(config.selectPosition)
        }
    }

}
