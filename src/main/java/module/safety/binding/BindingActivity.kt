/*
 * Lets the user bind or rebind an Alipay or WeChat account. The type and any current account come
 * from the intent, and the input goes to BindingPresenter. The confirm button validates the input
 * locally before calling binding. The presenter then drives showLoadingView, hideLoadingView and
 * bindingSuccess or bindingFail. On success, event 35 tells SafetyActivity to reload its bindings
 * before this screen closes.
 */
package module.safety.binding

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import kotlinx.android.synthetic.main.safety_activity_binding.*

import module.common.base.BaseActivity
import module.common.event.MessageEvent
import module.common.type.BindingAccountType
import module.common.utils.EmojiFilter
import module.common.utils.KeyBoardUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.safety.R

import org.greenrobot.eventbus.EventBus

class BindingActivity : BaseActivity<BindingPresenter>(), BindingContract.View {
    /**
     * Holds a BindingAccountType value. Alipay is the default until initData reads the "type"
     * extra.
     */
    var accountType: Int = BindingAccountType.ALIPAY.value
    /**
     * The currently bound account. It is null or empty on a first binding.
     */
    var lastAccount: String? = null
    /**
     * Non-null only while a loading popup is showing. onBackPressed uses it to block leaving
     * during a request.
     */
    var loadingV: BasePopupView? = null

    override fun setPresenter(): BindingPresenter {
        return BindingPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.safety_activity_binding
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.safety_binding))

        // Emoji are filtered from typed input before they reach the text.
        accountET.filters = arrayOf<InputFilter>(EmojiFilter())
        clearIV.visibility = View.GONE
        // The clear icon is visible only while the field has text. This includes the masked
        // prefill set in initData.
        accountET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNullOrEmpty()) {
                    clearIV.visibility = View.GONE
                } else {
                    clearIV.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        clearIV.setOnClickListener {
            accountET.setText("")
        }

        confirmTV.setOnClickListener {
            val account = accountET.text.toString().trim()
            if (TextUtils.isEmpty(account)) {
                ToastUtils.setMessage(this, resources.getString(R.string.safety_input_account))
                return@setOnClickListener
            }
            // Rejects resubmitting the current account, whether typed in full or left as the
            // masked prefill from initData. The masked comparison is only made when a previous
            // account exists.
            if (account == lastAccount || (!lastAccount.isNullOrEmpty() && account == StringUtils.phonePartHide(lastAccount))) {
                ToastUtils.setMessage(this, resources.getString(R.string.safety_input_new_account))
                return@setOnClickListener
            }
            // The keyboard is closed before the request so it does not cover the loading popup.
            KeyBoardUtils.closeKeybord(accountET.getWindowToken(), this)
            mPresenter.binding(accountType, account)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Any type other than the Alipay value is treated as WeChat for the title below.
        accountType = intent.getIntExtra("type", BindingAccountType.ALIPAY.value)
        lastAccount = intent.getStringExtra("userId")
        if (!lastAccount.isNullOrEmpty()) {
            // The field shows the masked form of the old account, never the raw value.
            accountET.setText(StringUtils.phonePartHide(lastAccount))
            accountET.setSelection(lastAccount!!.length - 1)
        }
        if (accountType == BindingAccountType.ALIPAY.value) {
            accountTitleTV.text = resources.getString(R.string.safety_alipay_account)
        } else {
            accountTitleTV.text = resources.getString(R.string.safety_wechat_account)
        }
    }

    override fun bindingFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    /**
     * Resetting to null re-enables onBackPressed.
     */
    override fun hideLoadingView() {
        loadingV?.dismiss()
        loadingV = null
    }

    /**
     * Back presses are ignored while a request is running.
     */
    override fun onBackPressed() {
        if (loadingV == null) {
            KeyBoardUtils.closeKeybord(accountET.getWindowToken(), this)
            super.onBackPressed()
        }
    }

    override fun showLoadingView() {
        loadingV = XPopup.Builder(this).asLoading().show()
    }

    /**
     * Event 35 is what SafetyActivity listens for to refetch both bindings. The following
     * onBackPressed only leaves if hideLoadingView already cleared loadingV. Otherwise the user
     * stays on this screen.
     */
    override fun bindingSuccess(message: String?) {
        ToastUtils.setMessage(this, message)
        //发送重新获取绑定信息的通知
        val event = MessageEvent(35)
        EventBus.getDefault().post(event)

        onBackPressed()
    }
}
