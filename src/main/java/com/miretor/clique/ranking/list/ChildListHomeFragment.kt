/*
 * Shows ranking pages for different date ranges in a ViewPager with a sliding tab strip above it.
 * There is one page per entry in the string array, and the fragment's arguments are passed to the
 * page adapter. Every page is kept alive once created, and the tab strip follows the selected
 * page. There is no presenter, and initData does nothing.
 */
package com.miretor.clique.ranking.list

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.yiguo.clique.R

import module.common.base.BaseFragment
import module.common.base.IPresenter

class ChildListHomeFragment : BaseFragment<IPresenter>() {
    override fun getLayoutView() = R.layout.clique_child_list_home
    override fun setPresenter(): IPresenter? = null
    override fun initView() {
        // The array holds the tab titles, and its size also sets the number of pages.
        val tabs = resources.getStringArray(R.array.clique_arr_date_ranking)
        requireView().findViewById<ViewPager>(R.id.contentVP).adapter =
            ChildListHomeAdapter(childFragmentManager,tabs.size, mArguments)
        // Setting the limit to the page count keeps every page in memory instead of recreating it
        // while swiping.
        requireView().findViewById<ViewPager>(R.id.contentVP).offscreenPageLimit = tabs.size
        requireView().findViewById<SlidingTabLayout>(R.id.stl).setViewPager(requireView().findViewById<ViewPager>(R.id.contentVP), tabs)
        requireView().findViewById<ViewPager>(R.id.contentVP).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Moves the tab strip to the selected page without animation.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<SlidingTabLayout>(R.id.stl).setCurrentTab(position, false)
            }

        })
    }

    override fun initData() {

    }
}
