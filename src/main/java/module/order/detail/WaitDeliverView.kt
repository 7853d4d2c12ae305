/*
 * Inflates order_layout_wait_deliver into this FrameLayout and forwards clicks on its cancelTV
 * button to the given Listener's cancel, with nothing else handled here.
 */
package module.order.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import module.order.R

class WaitDeliverView(context: Context, val list: Listener) : FrameLayout(context) {

    interface Listener {
        fun cancel()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.order_layout_wait_deliver, this)

        findViewById<TextView>(R.id.cancelTV).setOnClickListener {
            list.cancel()
        }
    }
}
