/*
 * The home screen fragment: four tab titles from string resources are paired with a ViewPager
 * whose adapter builds four pages, and a SlidingTabLayout is bound to it so tabs and pages move
 * together.
 */
package module.dynamic.home

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import module.common.base.BaseFragment
import module.common.utils.StatusBarUtils
import module.dynamic.R

/**
 * 首页
 */
class DynamicHomeFragment : BaseFragment<Nothing>() {

    override fun getLayoutView(): Int {
        return R.layout.dynamic_fragment_home
    }

    override fun initView() {
        // Adds a status bar height margin to the tab layout so it sits below the status bar.
        StatusBarUtils.setMarginStatusBarHeight(activity as Activity, requireView().findViewById(R.id.stl))

        val tabs = arrayOf(
            resources.getString(R.string.dynamic_tabs_1),
            resources.getString(R.string.dynamic_tabs_2),
            resources.getString(R.string.dynamic_tabs_3),
            resources.getString(R.string.dynamic_tabs_4)
        )

        // The page count of 4 must match the size of tabs above, since titles are matched to pages
        // by index.
        requireView().findViewById<ViewPager>(R.id.contentVP).adapter = HomePageAdapter(4, childFragmentManager)
        // A limit of 4 keeps every other page alive, so switching tabs does not rebuild them.
        requireView().findViewById<ViewPager>(R.id.contentVP).offscreenPageLimit = 4

        // Bound after the adapter is set, as the tab layout reads pages from the ViewPager.
        requireView().findViewById<SlidingTabLayout>(R.id.stl).setViewPager(requireView().findViewById(R.id.contentVP), tabs)

    }

    override fun initData() {
    }

    override fun setPresenter() = null
}
