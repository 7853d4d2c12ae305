/*
 * Shows product categories as a horizontal row sized to fit four items across the screen. The
 * constructor computes the item width and attaches the adapter and spacing decoration. setData
 * replaces the adapter's data and registers a click handler that opens a search filtered by the
 * tapped category. The context must be an Activity because the constructor casts it.
 */
package com.velvinex.home.index.header

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvinex.R

import kotlinx.android.synthetic.main.header_goods_category.view.*

import module.common.adapter.provider.GoodsCategoryProvider
import module.common.data.entiry.GoodsCategory
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.LinearSpaceDecoration

class GoodsCategoryHeader(context: Context) : FrameLayout(context) {

    /**
     * Assigned in init, so it is set before any call to setData.
     */
    internal var categoryAdapter: GoodsCategoryProvider.CategoryAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.header_goods_category, this)

        contentRV.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        contentRV.setItemViewCacheSize(20)
        val contentPaddingLeft = DensityUtil.dip2px(context, 20f)
        val width = DensityUtil.getScreenWidth(context as Activity)
        val contentWidth = (width - contentPaddingLeft * 5)
        // Five paddings are removed, then each quarter loses half a padding. Example: width 1080px
        // and padding 60px gives 780 / 4 - 30 = 165px, using integer division.
        val itemWidth = contentWidth / 4 - contentPaddingLeft / 2
        categoryAdapter = GoodsCategoryProvider.CategoryAdapter(itemWidth, ArrayList())
        contentRV.adapter = categoryAdapter
        val lsd = LinearSpaceDecoration(categoryAdapter, contentPaddingLeft, 0)
        contentRV.addItemDecoration(lsd)
    }

    fun setData(categoryList: MutableList<GoodsCategory>?) {
        categoryAdapter.setNewData(categoryList)
        // The listener is re-registered on every setData call, and no click handler exists before
        // the first call.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            val item = categoryAdapter.getItem(position)
            // The tapped category's id becomes a one-element category filter, with null as the
            // second argument.
            val categorys = ArrayList<String>()
            categorys.add(item.id)
            ARouterHelper.toSearchGoodsResult(context, null, categorys)
        }
    }
}
