/*
 * Shows group-buying goods as a horizontal strip of items, three per screen width, with a
 * look-more link to the full group-buying list. The constructor builds the adapter, decoration and
 * click handlers. setData fills in the title, the link text and the goods. The context must be an
 * Activity because the constructor casts it.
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

import module.common.adapter.GroupBuyingGoodsAdapter
import module.common.data.entiry.Goods
import module.common.type.GoodsListType
import module.common.type.GoodsType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.LinearSpaceDecoration

class GroupBuyingHeader(context: Context) : FrameLayout(context) {

    /**
     * Assigned in init, so it is always initialized before setData or a click can use it.
     */
    lateinit var goodsAdapter: GroupBuyingGoodsAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.header_group_buying, this)

        contentRV.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // A large view cache keeps many item views bound while the strip scrolls horizontally.
        contentRV.setItemViewCacheSize(100)
        val space = DensityUtil.dip2px(context, 10f)
        val width = DensityUtil.getScreenWidth(context as Activity)
        // This uses the same split as the video header: (width - 4 × space) / 3, so 1080px with
        // 30px gaps gives 320px.
        val itemWidth = (width - space * 4) / 3
        goodsAdapter = GroupBuyingGoodsAdapter(itemWidth, ArrayList())
        contentRV.adapter = goodsAdapter
        val lsd = LinearSpaceDecoration(goodsAdapter, space, 0)
        contentRV.addItemDecoration(lsd)
        goodsAdapter.setOnItemClickListener { _, _, position ->
            val item: Goods? = goodsAdapter.getItem(position)
            // Each detail route gets the goods id, activity id and the group-buying goods type; a
            // null item passes nulls.
            ARouterHelper.toGoodsDetail(
                context,
                item?.goodsId,
                item?.actId,
                GoodsType.GROUP_BUYING.value
            )
        }
        homeLookMoreTV.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", GoodsListType.GROUP_BUYING.value)
            ARouterHelper.openPath(context, "/goods/GoodsListActivity", bundle)
        }
    }

    fun setData(goodsList: List<Goods>?) {
        titleTV.text = resources.getString(R.string.group_buying)
        // Both texts are set only here, so the layout defaults show until the data arrives.
        homeLookMoreTV.text = resources.getString(R.string.look_more)
        goodsAdapter.setList(goodsList)
    }
}
