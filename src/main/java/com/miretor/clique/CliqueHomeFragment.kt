/*
 * Shows a tabbed pager of category pages once the user is logged in. initData asks the presenter
 * for the user and, if logged in, requests categories. getCategoryDataSuccess builds the pager
 * adapter and asks the presenter for tab titles, which listToArrayResult binds to the tab strip
 * while tracking the selected page. Event-bus messages can switch tabs, store a city code or
 * recheck login.
 */
package com.miretor.clique

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.miretor.clique.category.select.CategorySelectView
import com.miretor.clique.home.CliqueHomeContract
import com.miretor.clique.home.CliqueHomePresenter
import com.miretor.clique.home.HomeFragmentAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.yiguo.clique.R

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.clique_fragment_life_clique_main.*

import module.common.base.BaseFragment
import module.common.data.entiry.CliqueCategory
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.type.MediaType
import module.common.utils.ARouterHelper
import module.common.utils.StatusBarUtils

import org.greenrobot.eventbus.EventBus

class CliqueHomeFragment : BaseFragment<CliqueHomePresenter>(), CliqueHomeContract.View {

    /**
     * Index of the last selected pager page, updated by the page-change listener and passed to the
     * category picker as its initial selection.
     */
    var currentPosition = 0

    var categorise: List<CliqueCategory>? = null

    /**
     * Set by message type 24 and read only when a new pager adapter is built, so a change reaches
     * only pages created on the next category load.
     */
    var cityCode: String? = null
    var fragmentAdapter: HomeFragmentAdapter? = null
    /**
     * Flipped by showWayIV; its value at that time is also handed to each newly built pager
     * adapter.
     */
    var singleShow = false
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun disposeMessageEvent(messageEvent: MessageEvent?) {
        super.disposeMessageEvent(messageEvent)
        // Null events match no branch. Type 13 carries a tab index in obj, type 24 carries a city
        // code string, and type 2 rechecks the inherited isLogin flag.
        if (messageEvent != null && 13 == messageEvent.type) {
            val position = messageEvent.obj as Int
            categorySTL.currentTab = position
        } else if (messageEvent != null && 24 == messageEvent.type) {
            val cityCode = messageEvent.obj as String
            this.cityCode = cityCode
        } else if (messageEvent != null && 2 == messageEvent.type) {
            if (isLogin) {
                loginCL.visibility = View.GONE
                mPresenter.getCategoryData()
            } else {
                loginCL.visibility = View.VISIBLE
            }
        }
    }

    override fun setPresenter(): CliqueHomePresenter {
        return CliqueHomePresenter(activity, this@CliqueHomeFragment)
    }

    override fun getLayoutView(): Int {
        return R.layout.clique_fragment_life_clique_main
    }

    override fun initData() {
        // Only UserInfo.isLogin == 1 counts as logged in; any other value shows the login prompt,
        // and no categories are requested.
        mPresenter.getUserInfo(object : Consumer<UserInfo> {
            override fun accept(t: UserInfo?) {
                if ((t as UserInfo).isLogin == 1) {
                    isLogin = true
                    mPresenter.getCategoryData()
                } else {
                    isLogin = false
                    loginCL.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun initView() {
        StatusBarUtils.setMarginStatusBarHeight(activity, actionBarCL)
        showWayIV.setOnClickListener {
            // Each click flips singleShow, swaps the icon to match and posts a type 1 event whose
            // obj is the new Boolean value.
            val messageEvent = MessageEvent(1)
            if (singleShow) {
                singleShow = false
                messageEvent.obj = singleShow
                showWayIV.setImageResource(R.drawable.clique_ic_two_show)
            } else {
                singleShow = true
                messageEvent.obj = singleShow
                showWayIV.setImageResource(R.drawable.clique_ic_single_show)
            }
            fragmentAdapter?.setSingleShow(singleShow)
            EventBus.getDefault().post(messageEvent)
        }

        cameraIV.setOnClickListener {
            if (isLogin) {
                ARouterHelper.openBottomToTop(activity, "/publish/PublishHomeActivity")
            } else {
                ARouterHelper.openBottomToTop(context, "/user/LoginPswActivity")
            }
        }
        searchIV.setOnClickListener {
            ARouterHelper.openBottomToTop(activity, "/clique/SearchActivity")
        }

        filterTV.setOnClickListener {
            // Opens only after a category response has been stored; an empty response still
            // passes, since categorise is assigned before the emptiness test.
            if (categorise != null) {
                XPopup.Builder(context)
                        .atView(filterTV)
                        .hasShadowBg(true)
                        .enableDrag(false)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                        .popupPosition(PopupPosition.Bottom)
                        .asCustom(
                                CategorySelectView(context!!,
                                        categorise!!, currentPosition)
                        )
                        .show()
            }
        }

        loginTV.setOnClickListener {
            ARouterHelper.openBottomToTop(context, "/user/LoginPswActivity")
        }
    }

    override fun getCategoryDataSuccess(categoryList: List<CliqueCategory>?) {
        categorise = categoryList
        // Null or empty results leave any existing pager adapter and tabs unchanged.
        if (categoryList != null && categoryList.isNotEmpty()) {
            mPresenter.listToArray(categoryList)
            categoryVP.adapter = CategoryFragmentAdapter(childFragmentManager, categoryList, MediaType.MULTI_CONTENT, singleShow, cityCode)
            // Keeps every category page alive: with 5 categories the limit is 5, so swiping never
            // destroys a page.
            categoryVP.offscreenPageLimit = categoryList.size
        }
    }


    override fun listToArrayResult(array: Array<String>) {
        categorySTL.setViewPager(categoryVP, array)
        categorySTL.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Removing the earlier listener first stops repeated category loads, such as those after a
        // type 2 event, from stacking listeners on categoryVP.
        pageChangeListener?.let { categoryVP.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
            }

        }
        categoryVP.addOnPageChangeListener(pageChangeListener!!)
    }
}
