/*
 * Inflates order_layout_wait_appraise into this FrameLayout and forwards clicks on appraiseTV and
 * againBuyTV to the Listener's appraise and againBuy.
 */
package module.order.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import module.order.R

class WaitAppraiseView(context: Context, val list: Listener) : FrameLayout(context) {

    interface Listener {
        fun appraise()

        fun againBuy()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.order_layout_wait_appraise, this)

        findViewById<TextView>(R.id.appraiseTV).setOnClickListener { list.appraise() }
        findViewById<TextView>(R.id.againBuyTV).setOnClickListener { list.againBuy() }
    }
}
