/*
 * Hosts the main screen, where a five-tab bottom bar switches a pager without animation. The
 * second tab also gets a dark status bar. initView builds the tabs and the pager, and initData
 * asks the presenter to refresh the token. Pressing back opens a confirm dialog, and confirming
 * posts EventBus event 36. Event 38 stores a new language through the presenter and restarts the
 * activity with its current intent. Tab titles are read from string resources, so
 * refreshLanguageUI only needs to rebuild them.
 */
package com.velvinex.main

import android.content.Intent
import android.os.Bundle

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lxj.xpopup.XPopup
import com.velvinex.R

import kotlinx.android.synthetic.main.activity_main.*

import module.common.base.BaseActivity
import module.common.event.MessageEvent
import module.common.utils.ImmersionBarUtils
import module.common.utils.KeyBoardUtils
import module.common.utils.LogUtils

import org.greenrobot.eventbus.EventBus

class MainActivity : BaseActivity<MainPresenter>(), MainContract.View {

    override fun setPresenter(): MainPresenter {
        return MainPresenter(this, this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Hides the soft keyboard using the root layout's window token.
        KeyBoardUtils.closeKeybord(mainRootCL.windowToken, this)
        val tabList = initTabs()

        viewPager.adapter = MainPagerAdapter(supportFragmentManager)
        //保留所有tab页面
        viewPager.offscreenPageLimit = tabList.size

        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                LogUtils.i("position=$position")
                //false表示没有切换动画
                viewPager.setCurrentItem(position, false)
                // Position 1 is the second tab, with the dynamic icons; only it uses the dark bar
                // style.
                if (position!=1){
                    //修改status bar状态
                    ImmersionBarUtils.defaultBuild(this@MainActivity)
                }else{
                    ImmersionBarUtils.buildBarDark(this@MainActivity)
                }
            }

            override fun onTabReselect(position: Int) {
                LogUtils.i("onTabReselect-----position=$position")
            }

        })
    }

    /**
     * Titles are read at call time, so a call after a language change picks up the new text. Each
     * tab pairs a selected drawable with an unselected one.
     */
    private fun initTabs(): ArrayList<CustomTabEntity> {

        //获取多语言配置资源，重新配置显示资源
        var mainTabs = arrayOf(
            resources.getString(R.string.main_tab1),
            resources.getString(R.string.main_tab2),
            resources.getString(R.string.main_tab3),
            resources.getString(R.string.main_tab4),
            resources.getString(R.string.main_tab5)

        )

        // The order here sets tab positions, which onTabSelect passes straight to the pager and
        // compares with 1.
        val tabs = ArrayList<CustomTabEntity>()
        tabs.add(TabEntity(mainTabs[0], R.drawable.tab_home_select, R.drawable.tab_home_unselect))
        tabs.add(TabEntity(mainTabs[1], R.drawable.tab_dynamic_select, R.drawable.tab_dynamic_unselect))
        tabs.add(TabEntity(mainTabs[2], R.drawable.tab_live_select, R.drawable.tab_live_unselect))
        tabs.add(TabEntity(mainTabs[3], R.drawable.tab_message_select, R.drawable.tab_message_unselect))
        tabs.add(TabEntity(mainTabs[4], R.drawable.tab_my_select, R.drawable.tab_my_unselect))

        // refreshLanguageUI calls this again to relabel the existing tab bar.
        commonTabLayout.setTabData(tabs)
        return tabs
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.refreshToken()
    }

    /**
     * Skipping super also keeps the fragment state out of the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        //不保存到数据
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads, such as the restart on event 38, see the
        // newest one.
        setIntent(intent)
        KeyBoardUtils.closeKeybord(mainRootCL.windowToken, this)
    }

    /**
     * super is not called, so back never closes the screen directly; leaving happens only through
     * the confirm action, which posts event 36.
     */
    override fun onBackPressed() {
        XPopup.Builder(this)
            .asConfirm("", resources.getString(R.string.confirm_exit_app)){
                var messageEvent= MessageEvent(36)
                EventBus.getDefault().post(messageEvent)
            }.show()
    }

    override fun refreshLanguageUI() {
        //修改main bottom tab导航
        initTabs()
    }

    override fun disposeMessageEvent(messageEvent: MessageEvent) {
        super.disposeMessageEvent(messageEvent)
        when(messageEvent.type){
            38->{
                // obj must be an Int for this event, or the cast throws.
                val language=messageEvent.obj as Int
                (mPresenter as MainPresenter).setLanguage(language)

                //重建activity
                val intent = intent
                // Finishing and then starting the same intent recreates the screen so its
                // resources load in the new language.
                finish()
                startActivity(intent)

            }
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_main
    }

}
