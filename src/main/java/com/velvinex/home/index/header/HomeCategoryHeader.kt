/*
 * Shows category entries in a four-column grid. A tap opens a fixed screen chosen only by the
 * tapped position, whatever category sits there. setData loads the list and registers that
 * position-based click handler.
 */
package com.velvinex.home.index.header

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.velvinex.R

import kotlinx.android.synthetic.main.header_home_category.view.*

import module.common.adapter.provider.HomeCategoryProvider
import module.common.data.entiry.GoodsCategory
import module.common.type.GoodsListType
import module.common.utils.ARouterHelper

class HomeCategoryHeader(context: Context) : FrameLayout(context) {

    var categoryAdapter: HomeCategoryProvider.CategoryAdapter = HomeCategoryProvider.CategoryAdapter(ArrayList())

    init {
        LayoutInflater.from(context).inflate(R.layout.header_home_category, this)

        categoryRV.layoutManager = GridLayoutManager(context, 4)
        // Four cached views match one grid row.
        categoryRV.setItemViewCacheSize(4)
        categoryRV.adapter = categoryAdapter
    }

    fun setData(categoryList: List<GoodsCategory>?) {
        // The field is re-read from the RecyclerView, so the list and listener go to the adapter
        // actually on screen even if the public field was reassigned.
        categoryAdapter = categoryRV.adapter as HomeCategoryProvider.CategoryAdapter
        categoryAdapter.setList(categoryList)
        categoryAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    ARouterHelper.openPath(context, "/goods/GoodsCategoriesActivity")
                }
                1 -> {
                    ARouterHelper.openPath(context, "/RFQ/ReleaseActivity")
                }
                2 -> {
                    ARouterHelper.openPath(context, "/goods/GoodsSeckillListActivity")
                }
                3 -> {
                    val bundle = Bundle()
                    bundle.putInt("type", GoodsListType.GROUP_BUYING.value)
                    // This opens the same group-buying list as the look-more link in
                    // GroupBuyingHeader.
                    ARouterHelper.openPath(context, "/goods/GoodsListActivity", bundle)
                }
            }
        }
    }
}
