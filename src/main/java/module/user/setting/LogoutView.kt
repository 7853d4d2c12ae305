/*
 * Shows a centered confirm/cancel popup for logging out; both buttons close it, and only the
 * confirm button then calls the supplied listener.
 */
package module.user.setting

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import module.user.R

class LogoutView(context: Context, val listener: LogoutListener) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.user_popup_logout
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.confirmTV).setOnClickListener {
            // Closes the popup first, so the listener runs after dismissal has begun.
            dismiss()
            listener.confirm()
        }
        findViewById<TextView>(R.id.cancelTV).setOnClickListener { dismiss() }
    }

    interface LogoutListener{
        fun confirm()
    }
}
