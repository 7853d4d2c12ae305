/*
 * Shows the sub-venue version of the three-tab screen, with pages from ChildPagerAdapter, which
 * receives the intent's extras. The first tab is always titled from the intent's "nickname" extra,
 * and the screen has no presenter. Tapping a tab switches pages without animation. An event of
 * type 62, posted by ChildLiveHeader with index 1 and by ChildVideoHeader with index 2, switches
 * both the tab bar and the pager with animation.
 */
package module.activity.child

import android.os.Bundle

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

import kotlinx.android.synthetic.main.activity_activity_main.*

import module.activity.R
import module.activity.TabEntity
import module.common.base.BaseActivity
import module.common.event.MessageEvent
import module.common.utils.LogUtils
import module.common.utils.StringUtils

class ChildActivityMainActivity : BaseActivity<Nothing>() {

	var meetingPlaceName: String? = null

	/**
	 * Returning null leaves the screen without a presenter, which matches the Nothing type
	 * argument.
	 */
	override fun setPresenter(): Nothing? = null
	override fun getLayoutView(): Int = R.layout.activity_activity_main
	override fun disposeMessageEvent(event: MessageEvent?) {
		super.disposeMessageEvent(event)
		// For example, obj 2 from the video header selects tab 2 and smooth-scrolls the pager to
		// page 2.
		if (event != null && event.type == 62) {
			val pos: Int = event.obj as Int
			commonTabLayout.currentTab = pos
			viewPager.setCurrentItem(pos, true)
		}
	}

	override fun initView(savedInstanceState: Bundle?) {
		meetingPlaceName = intent.getStringExtra("nickname")
		val mTabEntities: ArrayList<CustomTabEntity> = initTabs()
		viewPager.adapter = ChildPagerAdapter(this.supportFragmentManager, this.intent.extras)
		viewPager.offscreenPageLimit = mTabEntities.size
		commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
			override fun onTabSelect(position: Int) {
				LogUtils.i("position=$position")
				viewPager.setCurrentItem(position, false)
			}

			override fun onTabReselect(position: Int) {
				LogUtils.i("onTabReselect-----position=$position")
			}
		})
	}

	override fun initData(savedInstanceState: Bundle?) {

	}

	// 底部Tabs
	private fun initTabs(): ArrayList<CustomTabEntity> {
		// The string array must have at least three entries, because indexes 0 to 2 are read.
		val mTitles: Array<String> = resources.getStringArray(R.array.activity_tabs_home)
		val mTabEntities = ArrayList<CustomTabEntity>()
		mTitles[0] = StringUtils.packNull(meetingPlaceName)
		mTabEntities.add(TabEntity(mTitles[0], R.drawable.activity_tab_home_select, R.drawable.activity_tab_home_unselect))
		mTabEntities.add(TabEntity(mTitles[1], R.drawable.activity_tab_live_select, R.drawable.activity_tab_live_unselect))
		mTabEntities.add(TabEntity(mTitles[2], R.drawable.activity_tab_video_select, R.drawable.activity_tab_video_unselect))
		commonTabLayout.setTabData(mTabEntities)
		return mTabEntities
	}
}
