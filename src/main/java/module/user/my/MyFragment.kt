/*
 * Renders the "my" tab: a user header, a scroll-linked toolbar, pull-to-refresh and entry points
 * to the order, cart and settings pages. initData first receives stored user info through a
 * Consumer callback from MyPresenter. It then asks for fresh info, which comes back through
 * getNewUserInfoResult. Every path that brings user info, including event type 2, goes through
 * updateUserInfoStatus. That method is the only writer of isLogin, and the click handlers read
 * isLogin to choose between the target page and the login page. A pull-to-refresh reruns initData,
 * and the refresh header is closed once the fresh result arrives.
 */
package module.user.my

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.reactivex.functions.Consumer

import module.common.base.BaseFragment
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.ImageLoadHelper
import module.common.utils.LogUtils
import module.common.utils.StatusBarUtils
import module.common.utils.StringUtils
import module.common.view.MyServiceView
import module.user.R

/**
 * 我的
 */

class MyFragment : BaseFragment<MyPresenter>(), MyContract.View {

    override fun setPresenter(): MyPresenter {
        // The fragment passes itself as the View, so presenter results return to
        // getNewUserInfoResult.
        return MyPresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.user_fragment_my
    }

    override fun initData() {
        // This callback cast turns a null value into an exception, so the presenter is expected to
        // deliver a non-null UserInfo.
        mPresenter.getUserInfo(object : Consumer<UserInfo?> {
            override fun accept(userInfo: UserInfo?) {
                updateUserInfoStatus(userInfo as UserInfo)
            }
        })
        mPresenter.getNewUserInfo()
    }

    override fun initView() {
        StatusBarUtils.setMarginStatusBarHeight(
            activity,
            requireView().findViewById<ConstraintLayout>(R.id.toolbarCL)
        )
        // The threshold is 40dp in pixels; at density 3 it is 120 px.
        val topHeight = resources.getDimension(R.dimen.dp_40).toInt()
        requireView().findViewById<NestedScrollView>(R.id.nsv)
            .setOnScrollChangeListener { _, _, scrollY, _, _ ->
                LogUtils.i("scrollY=${scrollY}")
                // At scrollY 130 against 120, the toolbar turns white and shows the title, and
                // scrolling back below 120 reverses both. The isShown checks make each switch
                // happen once per crossing instead of on every scroll event.
                if (scrollY >= topHeight) {
                    if (!requireView().findViewById<TextView>(R.id.titleTV).isShown) {
                        requireView().findViewById<ConstraintLayout>(R.id.toolbarRootCL)
                            .setBackgroundColor(
                                resources.getColor(R.color.cl_ffffff)
                            )
                        requireView().findViewById<TextView>(R.id.titleTV).visibility = View.VISIBLE
                    }
                } else {
                    if (requireView().findViewById<TextView>(R.id.titleTV).isShown) {
                        requireView().findViewById<ConstraintLayout>(R.id.toolbarRootCL)
                            .setBackgroundColor(0)
                        requireView().findViewById<TextView>(R.id.titleTV).visibility = View.GONE
                    }
                }
            }
        //设置下拉刷新实现
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setRefreshHeader(ClassicsHeader(context))
        // A refresh repeats both presenter calls; the spinner stops only in getNewUserInfoResult.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            //刷新
            initData()
        }
        initListener()
    }

    private fun initListener() {
        //点击事件
        requireView().findViewById<TextView>(R.id.loginTV).setOnClickListener {
            ARouterHelper.openBottomToTop(activity, "/user/LoginPswActivity")
        }
        requireView().findViewById<TextView>(R.id.orderTV).setOnClickListener {
            // isLogin stays false until user info with isLogin == 1 arrives, so taps made before
            // then open the login page.
            if (isLogin) {
                ARouterHelper.openPath(activity, "/order/OrderListActivity")
            } else {
                ARouterHelper.openBottomToTop(activity, "/user/LoginPswActivity")
            }
        }
        requireView().findViewById<TextView>(R.id.shoppingCartTV).setOnClickListener {
            if (isLogin) {
                ARouterHelper.openPath(activity, "/shoppingcart/CartActivity")
            } else {
                ARouterHelper.openBottomToTop(activity, "/user/LoginPswActivity")
            }
        }
        requireView().findViewById<TextView>(R.id.settingTV).setOnClickListener {
            if (isLogin) {
                ARouterHelper.openPath(activity, "/user/SettingActivity")
            } else {
                ARouterHelper.openBottomToTop(activity, "/user/LoginPswActivity")
            }
        }
    }

    /**
     * Written only by updateUserInfoStatus and read by the click handlers in initListener.
     */
    private var isLogin: Boolean = false

    private fun updateUserInfoStatus(userInfo: UserInfo) {
        // Only the value 1 counts as logged in; any other value resets the header to its
        // logged-out state.
        if (userInfo.isLogin == 1) {
            isLogin = true
            requireView().findViewById<TextView>(R.id.loginTV).visibility = View.GONE
            ImageLoadHelper.loadCircle(
                requireView().findViewById<ImageView>(R.id.avatarIV),
                userInfo.avatar,
                R.drawable.ic_default_avatar
            )
            // A null or empty nickname falls back to the mobile number passed through
            // StringUtils.phonePartHide.
            if (userInfo.nickName.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.nicknameTV).text =
                    StringUtils.phonePartHide(userInfo.mobile)
            } else {
                requireView().findViewById<TextView>(R.id.nicknameTV).text =
                    StringUtils.packNull(userInfo.nickName)
            }
        } else {
            isLogin = false
            requireView().findViewById<TextView>(R.id.loginTV).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.avatarIV)
                .setImageResource(R.drawable.ic_default_avatar)
            // Clearing the name here keeps a previous user's nickname from staying on screen after
            // logout.
            requireView().findViewById<TextView>(R.id.nicknameTV).text = ""
        }
    }

    private fun showMyServiceView() {
        XPopup.Builder(activity)
            .asCustom(MyServiceView(context!!))
            .show()
    }

    private fun toMemberHome(level: Int) {
        val bundle = Bundle()
        bundle.putInt("type", level)
        ARouterHelper.openPath(context, "/member/HomeActivity", bundle)
    }

    override fun getNewUserInfoResult(newUserInfo: UserInfo?) {
        // A null result leaves the current header unchanged, but the refresh is still finished
        // below.
        if (newUserInfo != null) {
            updateUserInfoStatus(newUserInfo)
        }
        // The refresh is finished only while one is running, so the first load from initData
        // leaves the header alone.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        }
    }

    override fun disposeMessageEvent(event: MessageEvent) {
        super.disposeMessageEvent(event)
        when (event.type) {
            2 -> {
                // Events of type 2 carry a UserInfo in obj; other event types are left to the base
                // class.
                updateUserInfoStatus(event.obj as UserInfo)
            }
        }
    }

    /**
     * 刷新页面中的语言文本
     */
    private fun refreshLanguageUI() {
        requireView().findViewById<TextView>(R.id.orderTV).text =
            resources.getString(R.string.user_my_order)
        requireView().findViewById<TextView>(R.id.shoppingCartTV).text =
            resources.getString(R.string.user_shoppingcart)
        requireView().findViewById<TextView>(R.id.settingTV).text =
            resources.getString(R.string.user_setting)
    }
}
