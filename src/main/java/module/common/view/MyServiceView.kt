/*
 * A centered XPopup dialog with contact actions: a close icon dismisses it, the phone entry asks
 * for CALL_PHONE and then places a call, and the two other entries copy string resources to the
 * clipboard and confirm with a toast. Listeners are attached once in onCreate, after the popup
 * layout is inflated.
 */
package module.common.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.module.common.R
import com.tbruyelle.rxpermissions2.RxPermissions
import module.common.utils.ClipboardHelper
import module.common.utils.ToastUtils

/**
 * 客服
 */
class MyServiceView(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_my_service
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.closeIV).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.phoneTV).setOnClickListener {
            // RxPermissions needs a FragmentActivity, so this popup must be built with such a
            // context or the cast throws.
            val rxPermissions = RxPermissions((context as FragmentActivity))
            // requestEach emits one Permission result per requested permission, so this subscriber
            // runs once here.
            rxPermissions.requestEach(
                Manifest.permission.CALL_PHONE,
            ).subscribe { permission ->
                when {
                    permission.granted -> {
                        // ACTION_CALL starts the call at once without showing the dialer, which is
                        // why the permission must be granted first.
                        val intent = Intent(
                            Intent.ACTION_CALL,
                            Uri.parse("tel:${resources.getString(R.string.my_service_6)}")
                        )
                        context.startActivity(intent)
                    }
                    else -> {
                        // Any result that is not granted, including a permanent denial, ends here
                        // with a toast.
                        ToastUtils.setMessage(context, resources.getString(R.string.not_permission_call_phone))
                    }
                }
            }
        }

        findViewById<TextView>(R.id.WeChatTV).setOnClickListener {
            // The copied text comes from a string resource; the toast below only confirms the
            // copy.
            ClipboardHelper.copyText(context, context.resources.getString(R.string.my_service_7))
            ToastUtils.setMessage(context, resources.getString(R.string.wechat_copy))
        }

        findViewById<TextView>(R.id.qqTV).setOnClickListener {
            ClipboardHelper.copyText(context, context.resources.getString(R.string.my_service_8))
            ToastUtils.setMessage(context, resources.getString(R.string.qq_copy))
        }
    }
}
