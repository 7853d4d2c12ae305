/*
 * Full-screen splash that either shows a privacy-consent popup or moves on to the home screen
 * after a delay. On becoming visible it reads the "firstOpen" preference. The popup appears only
 * on a first open while the current language is CN; every other case posts toHomeRunnable for 2500
 * ms. Agreeing stores firstOpen=false and goes home. The popup's dialog field also drives
 * back-press handling, and the pending runnable is removed on back and destroy so home does not
 * open after the user leaves.
 */
package com.velvinex

import android.os.Bundle
import android.os.Handler
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import module.common.base.BaseActivity
import module.common.type.LanguageType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.ImmersionBarUtils
import module.common.utils.LanguageConfigUtils
import module.common.utils.SPHelper
import module.common.utils.ToastUtils

class SplashActivity : BaseActivity<Nothing>() {
    var dialog: BasePopupView? = null
    private val handler = Handler()
    /**
     * Kept as one instance so removeCallbacks can cancel exactly the runnable that was posted.
     */
    private val toHomeRunnable = Runnable { toHome() }

    override fun getLayoutView(): Int {
        return R.layout.activity_splash
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun setPresenter(): Nothing? {
        return null
    }

    override fun initStatusBar() {
        ImmersionBarUtils.fullScreenBuild(this)
    }

    override fun activityStartVisible() {
        super.activityStartVisible()
        // The default of true makes a launch with no stored value count as a first open.
        val firstOpen = SPHelper.get(this@SplashActivity, "firstOpen", true) as Boolean
        // Only agree() sets firstOpen to false, so a first open in another language skips the
        // popup but keeps the flag true for later launches.
        if (firstOpen) {
            if (LanguageConfigUtils.getCurrentSetLanguage(this@SplashActivity) == LanguageType.CN.value) {
                showUserPrivacyView()
            } else {
                handler.postDelayed(toHomeRunnable, 2500) //延迟执行操作
            }
        } else {
            handler.postDelayed(toHomeRunnable, 2500) //延迟执行操作
        }
    }

    private fun showUserPrivacyView() {
        this@SplashActivity?.let {
            // Taps outside, the back key and auto-dismiss are all disabled, so only the listener
            // can close the popup. Max height uses integer division first, e.g. a 2400 px screen
            // gives 2400/4*3 = 1800.
            dialog = XPopup.Builder(it)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .autoDismiss(false)
                .maxWidth(DensityUtil.dip2px(it, 300F))
                .maxHeight(DensityUtil.getScreenRealHeight(it) / 4 * 3)
                .asCustom(UserPrivacyView(it, object : UserPrivacyView.Listener {
                    // Counts refusals for this popup instance only.
                    var number = 0
                    override fun agree() {
                        SPHelper.put(this@SplashActivity, "firstOpen", false)
                        toHome()
                    }

                    // 第一次拒绝只提示，再次拒绝则关闭弹窗并退出
                    override fun unagree() {
                        // First refusal shows a toast and sets number to 1. The second refusal
                        // dismisses the popup and sets dialog to null before calling
                        // onBackPressed. This order matters: onBackPressed ignores the press while
                        // dialog is non-null.
                        if (number < 1) {
                            ToastUtils.setMessage(this@SplashActivity, resources.getString(R.string.you_need_agree))
                            number++
                        } else {
                            dialog?.dismiss()
                            dialog = null
                            this@SplashActivity.onBackPressed()
                        }
                    }
                }))
                .show()
        }
    }

    private fun toHome() {
        // Reached from both the delayed runnable and agree(). finish() removes the splash from the
        // back stack.
        ARouterHelper.openPath(this@SplashActivity, "/app/HomeActivity")
        finish()
    }


    override fun onBackPressed() {
        // While the popup exists the back key does nothing.
        if (dialog == null) {
            handler.removeCallbacks(toHomeRunnable)
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(toHomeRunnable)
        super.onDestroy()
    }
}
