/*
 * Password login screen: checks that account and password are not blank, hands them to
 * LoginPswPresenter and reacts to its callbacks. A loading popup is shown and hidden when the
 * presenter asks; on success the user info is posted on the default EventBus as a MessageEvent of
 * type 2 and the screen closes, and on failure the message is toasted. The remaining controls open
 * the register, reset-password and protocol screens by route path.
 */
package module.user.login.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.android.synthetic.main.user_activity_login_psw.*
import module.common.base.BaseActivity
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.type.ProtocolType
import module.common.utils.ARouterHelper
import module.common.utils.KeyBoardUtils
import module.common.utils.StatusBarUtils
import module.common.utils.ToastUtils
import module.user.R
import org.greenrobot.eventbus.EventBus

/**
 * 密码登录
 */
class LoginPswActivity : BaseActivity<LoginPswPresenter>(), LoginPswContract.View {
    /**
     * The loading popup on screen, or null; hideLoginUI dismisses and clears it, and onDestroy
     * dismisses any still showing.
     */
    var loadingV: BasePopupView? = null

    override fun getLayoutView(): Int {
        return R.layout.user_activity_login_psw
    }

    override fun setPresenter(): LoginPswPresenter {
        return LoginPswPresenter(this, this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setMarginStatusBarHeight(this, closeIV)
        closeIV.setOnClickListener { onBackPressed() }
        accountET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear button is visible only while the account field holds text, and setText
                // fires this watcher too.
                clearAccountIV.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Clearing fires the watcher above, which hides the button again.
        clearAccountIV.setOnClickListener { accountET.setText("") }
        loginTV.setOnClickListener { login() }
        registerTV.setOnClickListener { ARouterHelper.openPath(this, "/user/ReigsterActivity") }
        forgetPswTV.setOnClickListener { ARouterHelper.openPath(this, "/user/ResetPswActivity") }
        userProtocolTV.setOnClickListener { openProtocol(ProtocolType.REGISTER.value) }
        privacyPolicyTV.setOnClickListener { openProtocol(ProtocolType.PRIVACY.value) }
    }

    private fun openProtocol(type: Int) {
        val bundle = Bundle()
        bundle.putInt("protocol_type", type)
        ARouterHelper.openPath(this, "/web/ProtocolActivity", bundle)
    }

    private fun login() {
        // Both fields are trimmed, so input of only spaces counts as empty and the password is
        // sent without leading or trailing spaces.
        val account = accountET.text.toString().trim()
        val psw = pswET.text.toString().trim()
        if (account.isEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.user_input_account))
            return
        }
        if (psw.isEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.user_input_psw))
            return
        }
        // The keyboard is closed only once both checks pass, so a toast about a missing field
        // leaves it open.
        KeyBoardUtils.closeKeybord(accountET.windowToken, this)
        mPresenter.login(account, psw)
    }

    override fun showLoginUI() {
        // Each call builds a new popup, and only the latest is kept in loadingV.
        loadingV = XPopup.Builder(this).asLoading().show()
    }

    override fun hideLoginUI() {
        loadingV?.dismiss()
        loadingV = null
    }

    override fun loginSuccess(userInfo: UserInfo) {
        // Type 2 is also what the nickname screen posts after an update; subscribers read the
        // UserInfo from obj.
        val event = MessageEvent(2)
        event.obj = userInfo
        EventBus.getDefault().post(event)
        finish()
    }

    override fun loginFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun onDestroy() {
        // Dismisses a popup still showing when the screen is destroyed before hideLoginUI runs.
        loadingV?.dismiss()
        super.onDestroy()
    }
}
