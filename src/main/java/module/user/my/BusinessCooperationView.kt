/*
 * Shows a centered popup with business contact options, built on the popup library's
 * CenterPopupView, which inflates the layout returned by getImplLayoutId. onCreate loads the logo
 * and wires the click handlers. The close icon dismisses the popup. The phone entry asks for
 * CALL_PHONE and then places a call. The WeChat and QQ entries copy their string resource to the
 * clipboard and show a toast.
 */
package module.user.my

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.lxj.xpopup.core.CenterPopupView
import com.tbruyelle.rxpermissions2.RxPermissions

import module.common.utils.ClipboardHelper
import module.common.utils.ImageLoadHelper
import module.common.utils.ToastUtils
import module.user.R

class BusinessCooperationView(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.user_layout_business_cooperation
    }

    // 在这里执行初始化操作
    override fun onCreate() {
        super.onCreate()
        ImageLoadHelper.loadDrawable(findViewById<ImageView>(R.id.logoIV), R.drawable.common_ic_logo)
        findViewById<ImageView>(R.id.closeIV).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.phoneTV).setOnClickListener {
            //调用拨打电话
            val rxPermissions = RxPermissions(context as FragmentActivity)
            // requestEach emits one Permission result per requested permission, so the subscriber
            // below runs once for CALL_PHONE.
            rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe { permission ->
                    if (permission.granted) {
                        //拨打电话的意图
                        val intent = Intent(
                            Intent.ACTION_CALL,
                            Uri.parse("tel:" + resources.getString(R.string.my_service_6))
                        )
                        context.startActivity(intent)
                    } else {
                        // Any refusal, including a permanent one, only shows this toast and makes
                        // no call.
                        ToastUtils.setMessage(
                            context,
                            resources.getString(R.string.not_permission_call_phone)
                        )
                    }
                }
        }
        findViewById<TextView>(R.id.WeChatTV).setOnClickListener {
            // The WeChat and QQ handlers behave the same way, each copying its own string resource
            // and confirming with its own message.
            ClipboardHelper.copyText(context, context.resources.getString(R.string.my_service_7))
            ToastUtils.setMessage(
                context,
                resources.getString(R.string.wechat_copy)
            )
        }
        findViewById<TextView>(R.id.qqTV).setOnClickListener {
            ClipboardHelper.copyText(context, context.resources.getString(R.string.my_service_8))
            ToastUtils.setMessage(
                context,
                resources.getString(R.string.qq_copy)
            )
        }
    }

}
