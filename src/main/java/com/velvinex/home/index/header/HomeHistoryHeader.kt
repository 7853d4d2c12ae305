/*
 * Builds a home-page header that shows a horizontal strip of goods cards and a "look more" link.
 * The constructor inflates the layout, sizes each card from the screen width, and routes card taps
 * and the link to router calls. setData fills the title texts and hands the list to the adapter,
 * so until it runs the strip stays empty and the texts are whatever the layout holds.
 */
package com.velvinex.home.index.header

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velvinex.R
import kotlinx.android.synthetic.main.header_group_buying.view.*
import module.common.adapter.GroupBuyingGoodsAdapter
import module.common.data.entiry.Goods
import module.common.type.GoodsListType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.LinearSpaceDecoration

class HomeHistoryHeader(context: Context) : FrameLayout(context) {

    /**
     * Created in init and kept, so the click listener and setData work on the same adapter.
     */
    var goodsAdapter: GroupBuyingGoodsAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.header_group_buying, this)
        contentRV.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Keeps up to 100 off-screen item views cached rather than sending them back to the
        // recycled pool.
        contentRV.setItemViewCacheSize(100)

        val space = DensityUtil.dip2px(context, 10f)
        // Three items per screen width, separated by four gaps
        val itemWidth = (DensityUtil.getScreenWidth((context as Activity)) - space * 4) / 3
        var goodsList = ArrayList<Goods>()
        goodsAdapter = GroupBuyingGoodsAdapter(itemWidth, goodsList)
        contentRV.adapter = goodsAdapter

        var decoration = LinearSpaceDecoration(goodsAdapter, space, 0)
        contentRV.addItemDecoration(decoration)

        goodsAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads the item through the field, not the adapter parameter; if goods is null,
                // null ids reach the router.
                val goods = goodsAdapter?.getItem(position)
                ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
            }
        })

        homeLookMoreTV.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                val bundle = Bundle()
                // The list screen takes its mode from the "type" int, here the history value.
                bundle.putInt("type", GoodsListType.HISTORY.value)
                ARouterHelper.openPath(context, "/goods/GoodsListActivity", bundle)
            }
        })
    }

    /**
     * A null list is passed to the adapter unchanged.
     */
    fun setData(goodsList: List<Goods>?) {
        titleTV.text = resources.getString(R.string.history_record)
        homeLookMoreTV.text = resources.getString(R.string.look_more)
        goodsAdapter?.setList(goodsList)
    }
}
