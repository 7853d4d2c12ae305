/*
 * Lists the user's safety settings. It keeps the Alipay and WeChat binding records fetched through
 * SafetyPresenter and links to password change. Both bindings are requested once in initData. They
 * are requested again whenever a MessageEvent of type 35 arrives, which BindingActivity posts
 * after a successful bind. Each presenter callback simply replaces the stored record.
 */
package module.safety

import android.os.Bundle

import kotlinx.android.synthetic.main.safety_activity_safety.*

import module.common.base.BaseActivity
import module.common.data.entiry.BindingAccount
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper

class SafetyActivity : BaseActivity<SafetyPresenter>(), SafetyContract.View {
    /**
     * These hold the latest records the presenter reported. They are null until the first result
     * arrives, or when a result is null.
     */
    var mAlipay: BindingAccount? = null
    var mWechat: BindingAccount? = null

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        when (event?.type) {
            // binding account changed: reload both bindings
            35 -> {
                mPresenter.getBindingAlipay()
                mPresenter.getBindingWechat()
            }
        }
    }

    override fun setPresenter(): SafetyPresenter {
        return SafetyPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.safety_activity_safety
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.safety_user_safety))

        // Tapping the password row only navigates; the route receives no extras.
        pswCL.setOnClickListener {
            ARouterHelper.openPath(this, "/user/ModifyPswActivity")
        }
    }
    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getBindingAlipay()
        mPresenter.getBindingWechat()
    }

    /**
     * Overwrites any earlier value, including with null. A reload after event 35 therefore always
     * wins.
     */
    override fun getBindingAlipayResult(bindingAccount: BindingAccount?) {
        mAlipay = bindingAccount
    }

    override fun getBindingWechatResult(bindingAccount: BindingAccount?) {
        mWechat = bindingAccount
    }
}
