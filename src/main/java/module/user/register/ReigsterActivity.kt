/*
 * Runs the phone-number registration screen. It checks the phone, verification code and two
 * password fields on the device, then hands them to RegisterPresenter, which reports back through
 * the RegisterContract.View callbacks in this class. The agreement toggle's selected state is the
 * only gate on submitting, and each text field shows its clear button only while it holds text. A
 * global layout listener keeps the scroll view clear of the soft keyboard. The countdown and
 * loading popup are held in fields so onDestroy can release them.
 */
package module.user.register

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import kotlinx.android.synthetic.main.user_activity_reigster.*

import module.common.base.BaseActivity
import module.common.type.ProtocolType
import module.common.utils.ARouterHelper
import module.common.utils.CountDownUtils
import module.common.utils.KeyBoardUtils
import module.common.utils.ToastUtils
import module.user.R

class ReigsterActivity : BaseActivity<RegisterPresenter>(), RegisterContract.View {

    /**
     * Set by showLoadingUI and cleared by hideLoadingUI, so the dismiss in onDestroy does nothing
     * once the presenter has hidden the popup.
     */
    var loadingV: BasePopupView? = null

    /**
     * Replaced by a new instance on each code request; only the latest one is closed in onDestroy.
     */
    var mCountDownUtil: CountDownUtils? = null

    /**
     * Holds the value passed to sendVerificationCodeSuccess; register() sends the typed code, not
     * this field.
     */
    var vcode: String? = null

    override fun setPresenter(): RegisterPresenter {
        // The activity is passed for both constructor parameters.
        return RegisterPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.user_activity_reigster
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(
            this,
            resources.getString(R.string.user_title_register)
        )

        phoneET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null CharSequence becomes the text "null" here, so only an empty string hides
                // the button.
                if (s.toString().isNullOrEmpty()) {
                    clearPhoneIV.visibility = View.GONE
                } else {
                    // The visibility is set only when the button is not already shown, which
                    // avoids repeated writes while typing.
                    if (!clearPhoneIV.isShown) {
                        clearPhoneIV.visibility = View.VISIBLE
                    }
                }
            }

        })

        clearPhoneIV.setOnClickListener {
            phoneET.setText("")
        }

        psw1ET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNullOrEmpty()) {
                    clearPsw1IV.visibility = View.GONE
                } else {
                    if (!clearPsw1IV.isShown) {
                        clearPsw1IV.visibility = View.VISIBLE
                    }
                }
            }

        })

        clearPsw1IV.setOnClickListener {
            psw1ET.setText("")
        }

        psw2ET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNullOrEmpty()) {
                    clearPsw2IV.visibility = View.GONE
                } else {
                    if (!clearPsw2IV.isShown) {
                        clearPsw2IV.visibility = View.VISIBLE
                    }
                }
            }

        })

        clearPsw2IV.setOnClickListener {
            psw2ET.setText("")
        }

        // Both links open the same route; only the protocol_type int tells the page which text to
        // show.
        userProtocolTV.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("protocol_type", ProtocolType.REGISTER.value)
            ARouterHelper.openPath(this, "/web/ProtocolActivity", bundle)
        }

        privacyPolicyTV.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("protocol_type", ProtocolType.PRIVACY.value)
            ARouterHelper.openPath(this, "/web/ProtocolActivity", bundle)
        }

        loginTV.setOnClickListener {
            if (agreeIV.isSelected) {
                register()
            } else {
                ToastUtils.setMessage(
                    this,
                    resources.getString(R.string.user_please_agree_user_privacy)
                )
            }
        }

        val decorView: View = window.decorView
        decorView.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val rect = Rect()
                    decorView.getWindowVisibleDisplayFrame(rect)
                    // Example: a root view 2000 px tall with a visible frame ending at 1200 gives
                    // an 800 px margin. When the keyboard closes, the bottom returns near the root
                    // height and the margin drops back.
                    val keyboardHeight: Int = decorView.rootView.height - rect.bottom

                    //得到键盘的高度，设置为滚动视图的底部外边距
                    val layoutParams =
                        nsv.layoutParams as ViewGroup.MarginLayoutParams
                    // Without this early return, requestLayout would start another global layout
                    // pass that calls this listener again with the same height.
                    if (layoutParams.bottomMargin == keyboardHeight) return
                    layoutParams.setMargins(
                        0, 0, 0, keyboardHeight
                    )
                    nsv.requestLayout()
                }
            })

        getCodeTV.setOnClickListener {
            getVerificationCode()
        }
        // This is set after the listeners are attached, so every visit starts with the terms not
        // accepted and the submit button showing its toast.
        agreeIV.isSelected = false

        agreeIV.setOnClickListener {
            // The selected flag doubles as the checkbox state that loginTV reads; the image is
            // swapped to match.
            if (agreeIV.isSelected) {
                agreeIV.setImageResource(R.drawable.user_ic_unagree)
                agreeIV.isSelected = false
            } else {
                agreeIV.setImageResource(R.drawable.user_ic_agree)
                agreeIV.isSelected = true
            }
        }
    }

    private fun register() {
        // Inputs are trimmed first, so a field holding only spaces counts as empty.
        val phone = phoneET.text.toString().trim()
        val registerCode = registerCodeET.text.toString().trim()
        val psw1 = psw1ET.text.toString().trim()
        val psw2 = psw2ET.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.user_input_phone))
            return
        }
        if (registerCode.isEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.user_input_verification_code))
            return
        }
        if (psw1.isEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.user_set_psw))
            return
        }
        // The length must be from 6 to 16 inclusive after trimming. For example, 5 characters are
        // rejected and 16 are accepted.
        if (psw1.length < 6) {
            ToastUtils.setMessage(this, resources.getString(R.string.user_psw_min_6))
            return
        }
        if (psw1.length > 16) {
            ToastUtils.setMessage(this, resources.getString(R.string.user_psw_max_16))
            return
        }
        if (psw1 != psw2) {
            ToastUtils.setMessage(this, resources.getString(R.string.user_psw_not_equals))
            return
        }
        // psw2 is sent because it equals psw1 at this point.
        mPresenter.register(phone, registerCode, psw2, "")
        KeyBoardUtils.closeKeybord(phoneET.windowToken, this)
    }


    private fun getVerificationCode() {
        val phone = phoneET.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.user_input_phone))
            return
        }
        // The countdown starts before the presenter answers, so it keeps running even if
        // sendVerificationCodeFail follows.
        mCountDownUtil = CountDownUtils(
            getCodeTV, R.color.cl_13b5b1, R.color.cl_13b5b1
        )
        mCountDownUtil?.start(59, resources.getString(R.string.user_get_verification_code))
        mPresenter.sendVerificationCode(phone)
    }

    override fun registerFail(message: String) {
        ToastUtils.setMessage(this, message)
    }

    override fun sendVerificationCodeSuccess(vcode: String) {
        ToastUtils.setMessage(this, resources.getString(R.string.user_send_code_success))
        this.vcode = vcode
    }

    override fun sendVerificationCodeFail(message: String) {
        ToastUtils.setMessage(this, message)
    }

    override fun showLoadingUI() {
        loadingV = XPopup.Builder(this).asLoading().show()
    }

    override fun hideLoadingUI() {
        loadingV?.dismiss()
        loadingV = null
    }

    override fun registerSuccess() {
        // The toast uses baseContext rather than the activity, whose back handling closes it right
        // after.
        ToastUtils.setMessage(baseContext, resources.getString(R.string.user_register_success))
        // Back to the login screen that opened this one: the overridden onBackPressed closes this
        // screen and hides the keyboard.
        onBackPressed()
    }

    override fun onBackPressed() {
        // The keyboard is closed after super.onBackPressed using phoneET's window token.
        super.onBackPressed()
        KeyBoardUtils.closeKeybord(phoneET.windowToken, this)
    }

    override fun onDestroy() {
        // The countdown and popup are released before super.onDestroy, so neither outlives the
        // screen.
        mCountDownUtil?.close()
        loadingV?.dismiss()
        super.onDestroy()
    }
}
