/*
 * Builds a home-page header with two two-column grids: hot-sale goods on the left and new goods on
 * the right, each with its own "look all" link. The constructor inflates the layout and gives each
 * grid its own adapter. Both adapters use the same card width and the same spacing decoration.
 * Card taps open the goods detail, and link taps open the goods list with a type value. setData
 * must be called afterwards to set the titles and fill both grids from a map keyed 0 and 1.
 */
package com.velvinex.home.index.header

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velvinex.R
import kotlinx.android.synthetic.main.header_hot_sale.view.*
import module.common.adapter.HomeHostSaleGoodsAdapter
import module.common.data.entiry.Goods
import module.common.type.GoodsListType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.GridSpaceDecoration

class HotSaleHeader(context: Context) : FrameLayout(context) {

    var leftAdapter: HomeHostSaleGoodsAdapter? = null
    var rightAdapter: HomeHostSaleGoodsAdapter? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.header_hot_sale, this)
        leftContentRV.layoutManager = GridLayoutManager(context, 2)
        // Caches two off-screen views per grid.
        leftContentRV.setItemViewCacheSize(2)

        rightContentRV.layoutManager = GridLayoutManager(context, 2)
        rightContentRV.setItemViewCacheSize(2)

        val space = DensityUtil.dip2px(context, 10f)
        // Four items per screen width, separated by six gaps
        val itemWidth = (DensityUtil.getScreenWidth((context as Activity)) - space * 6) / 4
        var goodsList = ArrayList<Goods>()
        leftAdapter = HomeHostSaleGoodsAdapter(itemWidth, goodsList)
        leftContentRV.adapter = leftAdapter

        // A fresh list, so the right adapter is not built on the same list instance as the left
        // one.
        goodsList = ArrayList()
        rightAdapter = HomeHostSaleGoodsAdapter(itemWidth, goodsList)
        rightContentRV.adapter = rightAdapter

        // One decoration instance is built from the left adapter with span count 2 and a margin of
        // one space. That same instance is added to both grids.
        var decoration = GridSpaceDecoration(leftAdapter, space, 2)
        decoration.setMargin(space)
        leftContentRV.addItemDecoration(decoration)
        rightContentRV.addItemDecoration(decoration)

        leftAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Each listener reads from its own adapter field, so a tap opens the goods at that
                // position in the grid that was tapped.
                val goods = leftAdapter?.getItem(position)
                ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
            }
        })

        rightAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val goods = rightAdapter?.getItem(position)
                ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
            }
        })

        leftLookMoreTV.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                val bundle = Bundle()
                // The left link opens the list in hot-sale mode; the right link below uses
                // new-goods mode.
                bundle.putInt("type", GoodsListType.HOT_SALE.value)
                ARouterHelper.openPath(context, "/goods/GoodsListActivity", bundle)
            }
        })

        rightLookMoreTV.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putInt("type", GoodsListType.NEW_GOODS.value)
                ARouterHelper.openPath(context, "/goods/GoodsListActivity", bundle)
            }
        })
    }

    fun setData(dataMap: Map<Int, List<Goods>>) {
        titleTV.text = resources.getString(R.string.host_sale)
        rightTitleTV.text = resources.getString(R.string.new_goods)
        leftLookMoreTV.text = resources.getString(R.string.look_all)
        rightLookMoreTV.text = resources.getString(R.string.look_all)
        // Key 0 feeds the left grid and key 1 the right. A missing key yields null, which reaches
        // setList as is.
        leftAdapter?.setList(dataMap[0])
        rightAdapter?.setList(dataMap[1])
    }
}
