/*
 * Center popup asking the user to confirm a message. Confirm runs the caller's Listener and then
 * closes the popup, while cancel only closes it.
 */
package module.common.view

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.module.common.R

class CommonConfirmView(
    context: Context,
    var content: String,
    val listener: Listener
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.confirm_view
    }

    override fun onCreate() {
        super.onCreate()
        // The listener runs before dismiss, so it is called while the popup is still showing.
        findViewById<TextView>(R.id.confirmTV).setOnClickListener {
            listener.confirm()
            dismiss()
        }
        findViewById<TextView>(R.id.cancelTV).setOnClickListener {
            dismiss()
        }
        val contentTV = findViewById<TextView>(R.id.contentTV)
        contentTV.text = content
    }

    interface Listener {
        fun confirm()
    }
}
