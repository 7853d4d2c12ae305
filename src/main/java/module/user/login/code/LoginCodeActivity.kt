/*
 * Verification-code login screen, marked deprecated. Its buttons close the screen, switch to
 * password login, log in, request a code, or open the user or privacy agreement. The presenter
 * reports back through the view callbacks, which show toasts, store the sent code, toggle a
 * loading popup, or broadcast the logged-in user and close. Every exit goes through onBackPressed,
 * which opens password login first.
 */
package module.user.login.code

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import module.common.base.BaseActivity
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.type.ProtocolType
import module.common.utils.ARouterHelper
import module.common.utils.CountDownUtils
import module.common.utils.StatusBarUtils
import module.common.utils.ToastUtils
import module.user.R
import module.user.login.password.LoginPswActivity
import org.greenrobot.eventbus.EventBus

/**
 *验证码登录
 */
@Deprecated("废弃")
class LoginCodeActivity : BaseActivity<LoginCodePresenter>(),
    LoginCodeContract.View {
    var mCountDownUtil: CountDownUtils? = null
    var loadingV: BasePopupView? = null

    override fun getLayoutView(): Int {
        return R.layout.user_activity_login_code
    }

    override fun setPresenter(): LoginCodePresenter {
        return LoginCodePresenter(
            this,
            this
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setMarginStatusBarHeight(this, findViewById<ImageView>(R.id.closeIV))
        StatusBarUtils.setMarginStatusBarHeight(this, findViewById<TextView>(R.id.pswLoginTV))
        //关闭页面
        findViewById<ImageView>(R.id.closeIV).setOnClickListener {
            onBackPressed()
        }
//        密码登录
        findViewById<TextView>(R.id.pswLoginTV).setOnClickListener {
            onBackPressed()
        }
//        登录
        findViewById<TextView>(R.id.loginTV).setOnClickListener {
            login()
        }
//        获取验证码
        findViewById<TextView>(R.id.getCodeTV).setOnClickListener {
            getVerificationCode()
        }
        //        用户协议
        findViewById<TextView>(R.id.userProtocolTV).setOnClickListener {
            // Both agreement links open the same route and differ only in the protocol_type value
            // in the bundle.
            val bundle = Bundle()
            bundle.putInt("protocol_type", ProtocolType.REGISTER.value)
            ARouterHelper.openPath(this, "/web/ProtocolActivity", bundle)
        }
        findViewById<TextView>(R.id.privacyPolicyTV).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("protocol_type", ProtocolType.PRIVACY.value)
            ARouterHelper.openPath(this, "/web/ProtocolActivity", bundle)
        }
    }

    private fun getVerificationCode() {

    }

    private fun login() {

    }

    override fun loginSuccess(userInfo: UserInfo) {
        // Event code 2 carries the UserInfo to default EventBus subscribers before the screen
        // closes.
        val event = MessageEvent(2)
        event.obj = userInfo
        EventBus.getDefault().post(event)
        finish()
    }

    override fun loginFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    /**
     * Holds the code returned by the last successful send; each new success overwrites it.
     */
    var vcode: String? = null
    override fun sendVerificationCodeSuccess(vcode: String?) {
        ToastUtils.setMessage(this, resources.getString(R.string.user_send_code_success))
        this.vcode = vcode
    }

    override fun sendVerificationCodeFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun showLoadingUI() {
        loadingV = XPopup.Builder(this)
            .asLoading()
            .show()
    }

    /**
     * Clearing the reference lets the next showLoadingUI build a fresh popup, and it keeps
     * onDestroy from dismissing a popup that is already closed.
     */
    override fun hideLoadingUI() {
        loadingV?.dismiss()
        loadingV = null
    }

    override fun onDestroy() {
        // The countdown and any popup still open are shut down before the base class tears down
        // the activity.
        mCountDownUtil?.close()
        loadingV?.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Starts the password login screen before finishing this one. The close button, the
        // password-login link and the system back all land there instead of on the previous
        // screen.
        startActivity(Intent(this, LoginPswActivity::class.java))
        super.onBackPressed()
    }

}
