/*
 * Hosts a three-tab screen: a tab bar above a view pager whose pages come from MainPagerAdapter,
 * which receives the launching intent's extras. The intent's "type" and "nickname" extras decide
 * the first tab's title. Tapping a tab moves the pager without animation. An event of type 60
 * carrying an Int moves both the tab bar and the pager to that index, with animation.
 */
package module.activity

import android.os.Bundle

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

import kotlinx.android.synthetic.main.activity_activity_main.*

import module.common.base.BaseActivity
import module.common.event.MessageEvent
import module.common.utils.LogUtils
import module.common.utils.StringUtils

class ActivityMainActivity : BaseActivity<ActivityMainPresenter>(),
	ActivityMainContract.View {

	/**
	 * Stored as an enum ordinal, so checks compare it against MeetingPlaceType ordinals rather
	 * than enum values.
	 */
	var meetingPlaceType: Int = MeetingPlaceType.MP_MAIN.ordinal
	var meetingPlaceName: String? = null

	override fun setPresenter(): ActivityMainPresenter = ActivityMainPresenter(this, this)
	override fun getLayoutView(): Int = R.layout.activity_activity_main

	override fun disposeMessageEvent(event: MessageEvent?) {
		super.disposeMessageEvent(event)
		// event.obj must be an Int page index; the tab bar and the pager are both set so that they
		// show the same page.
		if (event != null && event.type == 60) {
			val pos: Int = event.obj as Int
			commonTabLayout.currentTab = pos
			viewPager.setCurrentItem(pos, true)
		}
	}

	override fun initView(savedInstanceState: Bundle?) {
		// Both fields must be set before initTabs runs, because it reads them to choose the first
		// tab's title.
		meetingPlaceType = intent.getIntExtra("type", MeetingPlaceType.MP_MAIN.ordinal)
		meetingPlaceName = intent.getStringExtra("nickname")
		val mTabEntities: ArrayList<CustomTabEntity> = initTabs()
		viewPager.adapter = MainPagerAdapter(this.supportFragmentManager, this.intent.extras)
		// With the limit equal to the tab count (3), the pager keeps every page alive instead of
		// recreating pages on each swipe.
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
		val mTitles: Array<String> = resources.getStringArray(R.array.activity_tabs_home)
		val mTabEntities = ArrayList<CustomTabEntity>()
		if (meetingPlaceType == MeetingPlaceType.MP_CHILD.ordinal) {
			mTitles[0] = StringUtils.packNull(meetingPlaceName)
		}
		mTabEntities.add(TabEntity(mTitles[0], R.drawable.activity_tab_home_select, R.drawable.activity_tab_home_unselect))
		mTabEntities.add(TabEntity(mTitles[1], R.drawable.activity_tab_live_select, R.drawable.activity_tab_live_unselect))
		mTabEntities.add(TabEntity(mTitles[2], R.drawable.activity_tab_video_select, R.drawable.activity_tab_video_unselect))
		commonTabLayout.setTabData(mTabEntities)
		return mTabEntities
	}
}
