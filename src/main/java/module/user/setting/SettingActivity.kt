/*
 * Drives the settings screen: row taps open other screens by class or by router path, or ask the
 * presenter to clear the cache, log out or switch language. The presenter reports back through the
 * view callbacks here, which show toasts, update labels and post EventBus messages. loadingPopup
 * is shared by showLoadingUI, hideLoadingUI and onDestroy, so a loading dialog opened by one is
 * closed by another. initData fills the cache size and language label once the views wired in
 * initView exist.
 */
package module.user.setting

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import module.common.base.BaseActivity
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.type.LanguageType
import module.common.utils.ARouterHelper
import module.common.utils.GlideCacheUtil
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import module.user.R
import module.user.aboutus.AboutUsActivity
import module.user.profile.ProfileActivity

import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity<SettingPresenter>(), SettingContract.View {

    /**
     * Holds the most recent loading dialog; it is null until showLoadingUI runs, and each call to
     * it overwrites the reference.
     */
    var loadingPopup: BasePopupView? = null

    override fun disposeMessageEvent(event: MessageEvent) {
        super.disposeMessageEvent(event)
        event.type
    }

    override fun setPresenter(): SettingPresenter {
        return SettingPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.user_activity_setting;
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ActionBarView>(R.id.actionBarView).setData(this, resources.getString(R.string.user_setting))

        findViewById<TextView>(R.id.myInformationTV).setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
        findViewById<TextView>(R.id.safetyTV).setOnClickListener {
            ARouterHelper.openPath(this, "/safety/SafetyActivity")
        }
        findViewById<TextView>(R.id.addressTV).setOnClickListener {
            ARouterHelper.openPath(this, "/address/AddressesActivity")
        }
        findViewById<TextView>(R.id.languageTV).setOnClickListener {
            selectLanguage()
        }
        // Both the language title and the current-language label open the same picker, so a tap on
        // either part of the row works.
        findViewById<TextView>(R.id.languageTitleTV).setOnClickListener {
            selectLanguage()
        }
        findViewById<TextView>(R.id.aboutUsTV).setOnClickListener {
            startActivity(Intent(this, AboutUsActivity::class.java))
        }
        findViewById<TextView>(R.id.logoutTV).setOnClickListener {
            showLogoutPopup()
        }
        findViewById<TextView>(R.id.clearCacheTV).setOnClickListener {
            mPresenter.clearCache()
        }
    }

    /**
     * Offers Chinese, English and cancel as a bottom list; the position of the tapped item picks
     * the language, so the array order must match the position branches below.
     */
    private fun selectLanguage() {
        val ss = arrayOf(resources.getString(R.string.user_cn), resources.getString(R.string.user_en), resources.getString(R.string.cancel))
        XPopup.Builder(this).asBottomList("", ss
        ) { position, text ->
            if (position == 0) {
                // Picking the language already in effect does nothing, so no update or label
                // change happens; position 2, cancel, falls through both branches and only closes
                // the list.
                if (mPresenter.getLanguage() != LanguageType.CN.value) {
                    mPresenter.updateLanguage(LanguageType.CN)
                    setLanguageStatus()
                }
            } else if (position == 1) {
                if (mPresenter.getLanguage() != LanguageType.EN.value) {
                    mPresenter.updateLanguage(LanguageType.EN)
                    setLanguageStatus()
                }
            }
        }.show()
    }

    private fun showLogoutPopup() {
        XPopup.Builder(this)
            .hasShadowBg(true)
            .asCustom(LogoutView(this, object : LogoutView.LogoutListener{
                override fun confirm() {
                    mPresenter.logout()
                }
            }))
            .show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Cache size is read from the image cache helper when the screen loads, and is refreshed
        // later only by clearCacheResult.
        findViewById<TextView>(R.id.cacheSizeTV).text = GlideCacheUtil.getInstance().getCacheSize(this)

        setLanguageStatus()
    }

    /**
     * Compares the presenter's stored language code against each LanguageType value; a code
     * matching neither leaves the label as it was.
     */
    private fun setLanguageStatus() {
        if (mPresenter.getLanguage() == LanguageType.CN.value) {
            findViewById<TextView>(R.id.languageTV).text = resources.getText(R.string.user_cn)
        } else if (mPresenter.getLanguage() == LanguageType.EN.value) {
            findViewById<TextView>(R.id.languageTV).text = resources.getText(R.string.user_en)
        }
    }

    /**
     * Posts an event of type 2 carrying an empty UserInfo to EventBus subscribers, opens the login
     * screen with a bottom-to-top transition, then closes this screen through back handling.
     */
    override fun logoutSuccess() {
        val event = MessageEvent(2)
        event.obj = UserInfo()
        EventBus.getDefault().post(event)

        ARouterHelper.openBottomToTop(this, "/user/LoginPswActivity")

        this.onBackPressed()
    }

    /**
     * Broadcasts the new language code in an event of type 38 so that other EventBus subscribers
     * can react to it.
     */
    override fun updateLanguageSuccess(language: Int) {
        val event = MessageEvent(38)
        event.obj = language
        EventBus.getDefault().post(event)
    }

    override fun logoutFail() {
        ToastUtils.setMessage(this, resources.getString(R.string.user_logout_fail))
    }

    override fun showLoadingUI() {
        loadingPopup = XPopup.Builder(this).asLoading().show()
    }

    override fun clearCacheResult(cacheSize: String) {
        ToastUtils.setMessage(this, resources.getString(R.string.user_clear_cache_success))
        findViewById<TextView>(R.id.cacheSizeTV).text = cacheSize
    }

    override fun hideLoadingUI() {
        loadingPopup?.dismiss()
    }

    /**
     * Dismisses a loading dialog that may still be showing when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingPopup?.dismiss()
    }

    /**
     * Re-reads every visible label from resources, so after a language change the texts come from
     * the newly active strings, and ends by resetting the language label.
     */
    override fun refreshLanguageUI() {
        findViewById<ActionBarView>(R.id.actionBarView).setTitle(resources.getString(R.string.user_setting))
        findViewById<TextView>(R.id.myInformationTV).text = resources.getString(R.string.user_my_information)
        findViewById<TextView>(R.id.safetyTV).text = resources.getString(R.string.user_user_safe)
        findViewById<TextView>(R.id.addressTV).text = resources.getString(R.string.user_receiving_address)
        findViewById<TextView>(R.id.languageTitleTV).text = resources.getString(R.string.user_language)
        findViewById<TextView>(R.id.aboutUsTV).text = resources.getString(R.string.user_about_us)
        findViewById<TextView>(R.id.clearCacheTV).text = resources.getString(R.string.user_clear_cache)
        findViewById<TextView>(R.id.logoutTV).text = resources.getString(R.string.user_logout)
        setLanguageStatus()
    }
}
