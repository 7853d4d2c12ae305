/*
 * Drives a password reset screen where the user enters a phone number, requests a verification
 * code and types a new password twice. Text watchers show or hide each field's clear icon. The
 * code request starts a countdown on the button and asks the presenter to send a code, and the
 * presenter's success callback stores the returned code in vcode. Submit checks the typed code
 * against that stored value locally and validates the passwords before calling setPsw. Presenter
 * callbacks show toasts, open and close the loading popup, and close the screen on success.
 */
package module.user.psw.reset

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import kotlinx.android.synthetic.main.user_activity_set_psw.*

import module.common.base.BaseActivity
import module.common.data.entiry.UserInfo
import module.common.utils.CountDownUtils
import module.common.utils.KeyBoardUtils
import module.common.utils.ToastUtils
import module.user.R

class ResetPswActivity : BaseActivity<ResetPswPresenter>(), ResetPswContract.View {

    var mCountDownUtil: CountDownUtils? = null
    var loadingV: BasePopupView? = null
    var userInfo: UserInfo? = null
    /**
     * Set only by sendVerificationCodeSuccess and null before that, so submit rejects any
     * non-empty code until a code has been received.
     */
    var vcode: String? = null//验证码

    override fun setPresenter(): ResetPswPresenter = ResetPswPresenter(this, this)

    override fun getLayoutView(): Int = R.layout.user_activity_set_psw


    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.user_modify_psw))
        phoneET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Hides the clear icon when the field is empty and sets it visible only when it is not
            // already shown, so each keystroke does not set visibility again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phone = s.toString()
                when {
                    phone.isEmpty() -> clearPhoneIV.visibility = View.GONE
                    !clearPhoneIV.isShown -> clearPhoneIV.visibility = View.VISIBLE
                }
            }

        })
        clearPhoneIV.setOnClickListener { phoneET.setText("") }
        getCodeTV.setOnClickListener { getVerificationCode() }

        psw1ET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val psw1 = s.toString()
                when {
                    psw1.isEmpty() -> clearPsw1IV.visibility = View.GONE
                    !clearPsw1IV.isShown -> clearPsw1IV.visibility = View.VISIBLE
                }
            }

        })
        clearPsw1IV.setOnClickListener { psw1ET.setText("") }

        psw2ET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val psw2 = s.toString()
                when {
                    psw2.isEmpty() -> clearPsw2IV.visibility = View.GONE
                    !clearPsw2IV.isShown -> clearPsw2IV.visibility = View.VISIBLE
                }
            }

        })
        clearPsw2IV.setOnClickListener { psw2ET.setText("") }
        confirmTV.setOnClickListener { submit() }
    }


    override fun initData(savedInstanceState: Bundle?) {
    }


    /**
     * Reads and trims all four fields, then validates them before anything is sent.
     */
    private fun submit() {
        val phone = phoneET.text.toString().trim()
        val code = codeET.text.toString().trim()
        val psw1 = psw1ET.text.toString().trim()
        val psw2 = psw2ET.text.toString().trim()
        // Checks run in order and only the first failing one shows a toast; for example, a
        // matching code with psw1 "abc12" stops at the six-character rule even if psw2 differs.
        when {
            phone.isEmpty() -> ToastUtils.setMessage(this, resources.getString(R.string.user_input_phone))
            code.isEmpty() -> ToastUtils.setMessage(this, resources.getString(R.string.user_input_verification_code))
            code != vcode -> ToastUtils.setMessage(this, resources.getString(R.string.user_verification_code_error))
            psw1.isEmpty() -> ToastUtils.setMessage(this, resources.getString(R.string.user_set_psw))
            psw1.length < 6 -> ToastUtils.setMessage(this, resources.getString(R.string.user_psw_min_6))
            psw1 != psw2 -> ToastUtils.setMessage(this, resources.getString(R.string.user_psw_not_equals))
            else -> mPresenter.setPsw(phone, psw1, code)
        }
        // Runs after every attempt, whether validation failed or the request was sent.
        KeyBoardUtils.closeKeybord(phoneET.windowToken, this)

    }

    private fun getVerificationCode() {
        val phone = phoneET.text.toString().trim()
        when {
            phone.isEmpty() -> ToastUtils.setMessage(this, resources.getString(R.string.user_input_phone))
            else -> {
                // The countdown starts before the send request is made and does not depend on
                // whether sending succeeds.
                mCountDownUtil = CountDownUtils(getCodeTV, R.color.cl_13b5b1, R.color.cl_13b5b1)
                mCountDownUtil?.start(59, resources.getString(R.string.user_get_verification_code))
                mPresenter.sendVerificationCode(phone)
            }
        }
    }

    override fun sendVerificationCodeSuccess(vcode: String?) {
        ToastUtils.setMessage(this, resources.getString(R.string.user_send_code_success))
        // Kept for the local comparison in submit; a later success replaces any earlier code.
        this.vcode = vcode
    }

    override fun sendVerificationCodeFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }


    override fun showLoadingUI() {
        // The reference is kept so hideLoadingUI and onDestroy can dismiss this popup.
        loadingV = XPopup.Builder(this).asLoading().show()
    }


    override fun setPswSuccess(message: String?) {
        ToastUtils.setMessage(this, resources.getString(R.string.user_set_psw_success))
        // Goes through the override below, which closes the screen and also hides the keyboard.
        onBackPressed()
    }

    override fun setPswFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun hideLoadingUI() {
        loadingV?.dismiss()
        loadingV = null
    }


    /**
     * super runs first, then the keyboard is closed using the phone field's window token.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        KeyBoardUtils.closeKeybord(phoneET.windowToken, this)
    }

    override fun onDestroy() {
        // Stops the countdown and dismisses any open popup before the activity is torn down.
        mCountDownUtil?.close()
        loadingV?.dismiss()
        super.onDestroy()
    }
}
