/*
 * Builds the home screen: a toolbar with a search entry, above a tab strip linked to a ViewPager
 * that holds one page per goods category. initView sets the toolbar margin and the search click.
 * initData colors the toolbar by language and asks HomePresenter for tabs. The presenter answers
 * through getTabsSuccess or getTabsFail. The first success creates the pager adapter and links the
 * tab strip; later successes put the new category list into that same adapter.
 */
package com.velvinex.home

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.velvinex.R

import module.common.base.BaseFragment
import module.common.data.entiry.GoodsCategory
import module.common.type.LanguageType
import module.common.utils.ARouterHelper
import module.common.utils.StatusBarUtils
import module.common.utils.ToastUtils

class HomeFragment : BaseFragment<HomePresenter>(), HomeContract.View {

    override fun setPresenter(): HomePresenter {
        return HomePresenter(context, this)
    }

    private fun setActionBarColor() {
        val language = mPresenter.language
        // The CN language value gets the drawable background; any other value gets the flat color.
        if (language == LanguageType.CN.value) {
            requireView().findViewById<FrameLayout>(R.id.toolbarFL)
                .setBackgroundResource(R.drawable.bg_actionbar)
        } else {
            requireView().findViewById<FrameLayout>(R.id.toolbarFL)
                .setBackgroundColor(resources.getColor(R.color.cl_232f3f))
        }
    }

    override fun initData() {
        setActionBarColor()
        mPresenter.getTabs()
    }

    override fun initView() {
        // Both casts need the fragment attached and its view created; a null activity makes the
        // cast to Activity throw.
        StatusBarUtils.setMarginStatusBarHeight(
            (activity) as Activity, requireView().findViewById<View>(R.id.toolbarCL) as ConstraintLayout
        )

        requireView().findViewById<TextView>(R.id.searchTV).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The route is a string path handed to ARouterHelper, so it must match the path
                // the search screen registers.
                ARouterHelper.openPath(context, "/goods/SearchHomeActivity")
            }
        })
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_home
    }

    override fun getTabsSuccess(categoryList: MutableList<GoodsCategory>, tabs: Array<out String>) {
        // A null adapter means this is the first tab load; every later load reuses the adapter and
        // does not build a new one.
        if (requireView().findViewById<ViewPager>(R.id.contentVP).adapter == null) {
            val fragmentAdapter = HomePagerAdapter(categoryList, childFragmentManager)
            requireView().findViewById<ViewPager>(R.id.contentVP).adapter = fragmentAdapter
            // The limit matches the tab count, so with 5 tabs up to 5 pages on each side stay
            // alive and are not recreated on swipe.
            requireView().findViewById<ViewPager>(R.id.contentVP).offscreenPageLimit = tabs.size
            requireView().findViewById<SlidingTabLayout>(R.id.stl).setViewPager(requireView().findViewById<ViewPager>(R.id.contentVP), tabs)
        } else {
            val fragmentAdapter = requireView().findViewById<ViewPager>(R.id.contentVP).adapter as HomePagerAdapter
            // categoryList and tabs are expected to line up by position, because pages come from
            // one and titles from the other.
            fragmentAdapter.tabs = categoryList
            fragmentAdapter.notifyDataSetChanged()
            // The tab strip is linked again so that its titles follow the new tabs array.
            requireView().findViewById<SlidingTabLayout>(R.id.stl).setViewPager(requireView().findViewById<ViewPager>(R.id.contentVP), tabs)
        }
    }

    override fun getTabsFail(message: String?) {
        // The message is ignored, and a fixed loading-failure string is shown.
        ToastUtils.setMessage(context, resources.getString(R.string.loading_fail))
    }
}
