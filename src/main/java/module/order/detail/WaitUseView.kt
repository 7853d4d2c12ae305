/*
 * Inflates order_layout_wait_use into this FrameLayout and forwards clicks on its againBuyTV
 * button to the given Listener's againBuy.
 */
package module.order.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import module.order.R

class WaitUseView(context: Context, val list: Listener) : FrameLayout(context) {

    interface Listener {
        fun againBuy()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.order_layout_wait_use, this)

        findViewById<TextView>(R.id.againBuyTV).setOnClickListener { list.againBuy() }
    }
}
