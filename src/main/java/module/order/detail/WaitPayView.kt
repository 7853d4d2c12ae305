/*
 * Inflates order_layout_wait_pay into this FrameLayout and forwards clicks on its three buttons,
 * cancelTV, toPayTV and chatTV, to the Listener's cancel, toPay and chat.
 */
package module.order.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import module.order.R

class WaitPayView(context: Context, val list: Listener) : FrameLayout(context) {

    interface Listener {
        fun cancel()

        fun toPay()

        fun chat()
    }

    /**
     * Each click calls the listener directly, so confirming or guarding repeated taps is left to
     * the Listener.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.order_layout_wait_pay, this)

        findViewById<TextView>(R.id.cancelTV).setOnClickListener {
            list.cancel()
        }

        findViewById<TextView>(R.id.toPayTV).setOnClickListener {
            list.toPay()
        }

        findViewById<TextView>(R.id.chatTV).setOnClickListener {
            list.chat()
        }
    }
}
