/*
 * Builds the fans screen: a three-column tab grid above a ViewPager whose pages come from
 * FansFragmentAdapter. Tapping a tab only moves the pager. The pager's onPageSelected callback
 * then restyles the tabs through updateTabStatus, so selection flows one way, from pager to tabs.
 * selectedPosition has to name the tab whose isSelected flag is set.
 */
package module.user.fans

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.user_activity_fans_home.*
import module.common.base.BaseActivity
import module.user.R

/**
 * 我的粉丝
 */
class FansHomeActivity : BaseActivity<Nothing>() {
    /**
     * Starts at 0 to match the first tab, which is created already selected.
     */
    var selectedPosition = 0
    val tabAdapter: TabAdapter = TabAdapter(mutableListOf())

    override fun getLayoutView(): Int = R.layout.user_activity_fans_home

    override fun setPresenter() = null

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarV.setData(this, resources.getString(R.string.user_fans))
        tabRV.layoutManager = GridLayoutManager(this, 3)
        val tabs = resources.getStringArray(R.array.user_fans_tabs)
        // The string array needs at least three entries, or tabs[2] throws.
        tabAdapter.addData(TabEntity(tabs[0], true))
        tabAdapter.addData(TabEntity(tabs[1]))
        tabAdapter.addData(TabEntity(tabs[2]))
        tabRV.adapter = tabAdapter
        (tabRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false//关闭动画
        tabAdapter.setOnItemClickListener { _, _, position ->
            contentVP.setCurrentItem(position, false)
        }
        val fansFragmentAdapter =
            FansFragmentAdapter(tabs.size, supportFragmentManager)
        contentVP.adapter = fansFragmentAdapter
        // Keeps every page alive, so switching tabs does not rebuild a list and reload it.
        contentVP.offscreenPageLimit = tabs.size
        contentVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                updateTabStatus(position)
            }

        })
    }

    /***
     * 更新tab选中状态
     */
    private fun updateTabStatus(position: Int) {
        // Example: moving from 0 to 2 flags and redraws tab 2, clears and redraws tab 0, then
        // stores 2. A call for the current position does nothing.
        if (selectedPosition != position) {
            tabAdapter.getItem(position).isSelected = true
            tabAdapter.notifyItemChanged(position)
            tabAdapter.getItem(selectedPosition).isSelected = false
            tabAdapter.notifyItemChanged(selectedPosition)
            selectedPosition = position
        }
    }
}
