/*
 * Shows a horizontally scrolling row of goods categories tied to a banner. Tapping a category
 * writes its id into the banner and opens the child activity screen with the banner under "entity"
 * and the category name under "nickname". setData replaces the row's list.
 */
package module.activity.index.home.header

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import module.activity.R
import module.activity.index.home.adapter.ActivityCategoryAdapter
import module.common.data.entiry.Banner
import module.common.data.entiry.GoodsCategory
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.LinearSpaceDecoration

/**
 * The banner is kept and changed in place on each tap, so its cateId holds the last category
 * tapped, and any other holder of the same object sees that change.
 */
class MeetingPlaceCategoryHeader @JvmOverloads constructor(context: Context, val banner: Banner?) : FrameLayout(context) {

    val categoryAdapter = ActivityCategoryAdapter(mutableListOf())

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_header_meeting_place_category, this)
        val categoryRV = findViewById<RecyclerView>(R.id.categoryRV)
        categoryRV.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        categoryRV.adapter = categoryAdapter
        val space = DensityUtil.dip2px(context, 12f)
        // 12dp converted to pixels, applied between items along the horizontal axis.
        val decoration = LinearSpaceDecoration(categoryAdapter, space, RecyclerView.HORIZONTAL)
        categoryRV.addItemDecoration(decoration)

        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            val category = categoryAdapter.getItem(position)
            // When banner is null no id is stored and a null "entity" goes into the bundle, yet
            // the screen is still opened.
            banner?.cateId = category.cateId
            val bundle = Bundle()
            bundle.putParcelable("entity", banner)
            bundle.putString("nickname", category?.cateName)
            ARouterHelper.openPath(context, "/activity/ChildActivityMainActivity", bundle)
        }
    }

    fun setData(categoryList: MutableList<GoodsCategory>?) {
        categoryAdapter.setList(categoryList)
    }

}
