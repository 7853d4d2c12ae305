/*
 * Hosts the ranking tabs: one ViewPager page for each entry in the clique_arr_ranking array,
 * linked to the tab strip that shows those same titles.
 */
package com.miretor.clique.ranking.list

import android.os.Bundle

import com.yiguo.clique.R

import kotlinx.android.synthetic.main.clique_activity_list_home.*

import module.common.base.BaseActivity
import module.common.utils.StatusBarUtils

class ListHomeActivity : BaseActivity<Nothing>() {
    override fun getLayoutView(): Int {
        return R.layout.clique_activity_list_home
    }

    override fun setPresenter(): Nothing? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The action bar gets an empty title, and the tab strip is pushed below the status bar.
        actionBarView.setData(this, "")
        StatusBarUtils.setMarginStatusBarHeight(this, topSTL)
        val title = resources.getStringArray(R.array.clique_arr_ranking)

        contentVP.adapter = ListHomeAdapter(supportFragmentManager, title.size)
        // Setting the page limit to the tab count keeps every tab's fragment alive, so switching
        // tabs does not rebuild it.
        contentVP.offscreenPageLimit = title.size
        topSTL.setViewPager(contentVP, title)
    }

    /**
     * Left empty because each page's fragment loads its own data.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

}
