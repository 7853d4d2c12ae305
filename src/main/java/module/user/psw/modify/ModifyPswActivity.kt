/*
 * Sets a new login password for the current user. initData loads the user info and the account
 * info through the presenter. If the account has no password yet, this screen hands off to the
 * reset-password screen and closes. Otherwise submit checks the two password fields and sends the
 * new password keyed by the user's mobile number, or by the user name when there is none. The
 * phone row and the verification-code flow are wired up here but hidden at the end of initView.
 * Results come back through the View callbacks.
 */
package module.user.psw.modify

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.user_activity_set_psw.*

import module.common.base.BaseActivity
import module.common.data.entiry.Account
import module.common.data.entiry.UserInfo
import module.common.utils.ARouterHelper
import module.common.utils.CountDownUtils
import module.common.utils.KeyBoardUtils
import module.common.utils.ToastUtils
import module.user.R

class ModifyPswActivity : BaseActivity<ModifyPswPresenter>(), ModifyPswContract.View {
    /**
     * A new counter replaces this on each valid code request. onDestroy closes only the last one.
     */
    var mCountDownUtil:CountDownUtils?=null
    /**
     * Filled in asynchronously by the getUserInfo callback. submit dereferences it with !!, so it
     * must have arrived before confirm is tapped.
     */
    var userInfo : UserInfo?=null
    var vcode : String?=null
    var loadingV:BasePopupView?=null
    override fun setPresenter(): ModifyPswPresenter {
        return ModifyPswPresenter(this,this)
    }

    override fun getLayoutView(): Int {
       return R.layout.user_activity_set_psw
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this,resources.getString(R.string.user_modify_psw))

        phoneET.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Each of the three fields shows its clear icon only while it holds text, and hides it
            // when the field is emptied.
            override fun onTextChanged(s: CharSequence?,p1: Int, p2: Int, p3: Int) {
                val s1 = s.toString()
                if (s1.isNullOrEmpty()){
                    clearPhoneIV.visibility=View.GONE
                }else{
                    if (!clearPhoneIV.isShown){
                        clearPhoneIV.visibility=View.VISIBLE
                    }
                }
            }

        })
        clearPhoneIV.setOnClickListener {
            phoneET.setText("")
        }
        getCodeTV.setOnClickListener {
            getVerificationCode()
        }

        psw1ET.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val s1 = s.toString()
                if (s1.isNullOrEmpty()){
                    clearPsw1IV.visibility=View.GONE
                }else{
                    if (!clearPsw1IV.isShown){
                        clearPsw1IV.visibility=View.VISIBLE
                    }
                }
            }

        })
        clearPsw1IV.setOnClickListener {
            psw1ET.setText("")
        }

        psw2ET.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val s1 = s.toString()
                if (s1.isNullOrEmpty()){
                    clearPsw2IV.visibility=View.GONE
                }else{
                    if (!clearPsw2IV.isShown){
                        clearPsw2IV.visibility=View.VISIBLE
                    }
                }
            }

        })
        clearPsw2IV.setOnClickListener {
            psw2ET.setText("")
        }
        confirmTV.setOnClickListener {
            submit()
        }
        // Hides the phone and code row, so getVerificationCode cannot be reached from the visible
        // layout.
        phoneCL.visibility=View.GONE
    }

    /**
     * Both entries are trimmed, and the checks run in order: empty, shorter than 6, mismatch. Only
     * the first failure is toasted, so " abc12 " trims to 5 characters and shows only the
     * minimum-length message.
     */
    private fun submit() {
        val psw1 = psw1ET.text.toString().trim()
        val psw2 = psw2ET.text.toString().trim()

        if (psw1.isEmpty()){
            ToastUtils.setMessage(this,resources.getString(R.string.user_set_psw))
        }else if (psw1.length<6){
            ToastUtils.setMessage(this,resources.getString(R.string.user_psw_min_6))
        }else if (psw1!=psw2){
            ToastUtils.setMessage(this,resources.getString(R.string.user_psw_not_equals))
        }else{
           // A blank mobile (empty or only spaces) falls back to userName as the account key.
           if (userInfo!!.mobile.isNullOrEmpty()||userInfo!!.mobile.trim().isEmpty()) {
               mPresenter.modifyPsw(userInfo!!.userName,psw1)
           }else {
               mPresenter.modifyPsw(userInfo!!.mobile,psw1)
           }
        }
        // Runs after every branch, valid or not.
        KeyBoardUtils.closeKeybord(phoneET.windowToken, this)
    }

    private fun getVerificationCode() {
        val mobile = phoneET.text.toString().trim()
        if (mobile.isEmpty()){
           ToastUtils.setMessage(this,resources.getString(R.string.user_input_phone))
        }else{
            // The countdown is started before the request result is known, so the button counts
            // down even if sending fails.
            mCountDownUtil=CountDownUtils(getCodeTV,R.color.cl_13b5b1,R.color.cl_13b5b1)
            mCountDownUtil?.start(59,resources.getString(R.string.user_get_verification_code))
            mPresenter.sendVerificationCode(mobile)
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getUserInfo(Consumer {
            userInfo=it
        })
        mPresenter.getAccountInfo()
    }

    override fun sendVerificationCodeSuccess(vcode: String?) {
        ToastUtils.setMessage(this,resources.getString(R.string.user_send_code_success))
        this.vcode=vcode

    }

    override fun sendVerificationCodeFail(message: String?) {
        ToastUtils.setMessage(this,message)
    }

    /**
     * A null account also counts as having no password, so the user is sent to the reset screen
     * and this screen closes.
     */
    override fun getAccountInfoResult(account: Account?) {
        if (account?.password.isNullOrEmpty()){
            ARouterHelper.openPath(this,"/user/ResetPswActivity")
            onBackPressed()
        }
    }

    override fun showLoadingUI() {
        loadingV= XPopup.Builder(this).asLoading().show()
    }

    override fun setPswSuccess(message: String?) {
        ToastUtils.setMessage(this,resources.getString(R.string.user_set_psw_success))
        // Closes the screen and, through the onBackPressed override, the keyboard too.
        onBackPressed()
    }

    override fun setPswFail(message: String?) {
        ToastUtils.setMessage(this,message)
    }

    override fun hideLoadingUI() {
       loadingV?.dismiss()
        loadingV=null
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super, so it also runs when back leaves the screen.
        KeyBoardUtils.closeKeybord(phoneET.windowToken, this)
    }

    override fun onDestroy() {
        // Stops the countdown before the activity is torn down, so it does not keep updating
        // getCodeTV afterwards.
        mCountDownUtil?.close()
        loadingV?.dismiss()
        super.onDestroy()
    }
}
