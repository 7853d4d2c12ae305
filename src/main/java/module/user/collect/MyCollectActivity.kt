/*
 * Shows the collected-items screen by setting the action bar title, filling the view pager from
 * CollectPagerAdapter and binding the tab titles from a string array to the sliding tab strip. No
 * presenter is attached and no data is loaded here.
 */
package module.user.collect

import android.os.Bundle
import com.flyco.tablayout.SlidingTabLayout
import kotlinx.android.synthetic.main.user_activity_my_collect.*
import module.common.base.BaseActivity
import module.common.base.BasePresenter
import module.common.base.IView
import module.common.view.ActionBarView
import module.user.R

class MyCollectActivity : BaseActivity<BasePresenter<IView>>() {

    override fun getLayoutView(): Int {
        return R.layout.user_activity_my_collect
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.user_my_collect))
        val tabs = resources.getStringArray(R.array.user_collect_tabs)
        viewPager.adapter = CollectPagerAdapter(supportFragmentManager)
        // Retaining as many off-screen pages as there are tab titles keeps each created page
        // alive, so switching tabs does not destroy and rebuild it.
        viewPager.offscreenPageLimit = tabs.size
        stl.setViewPager(viewPager, tabs)
    }

    override fun setPresenter(): BasePresenter<IView>? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
