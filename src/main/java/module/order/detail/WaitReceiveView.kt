/*
 * Inflates order_layout_wait_receive into this FrameLayout and forwards clicks on lookLogisticsTV
 * and confirmReceiveTV to the Listener's lookLogistics and confirmReceive.
 */
package module.order.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import module.order.R

class WaitReceiveView(context: Context, val list: Listener) : FrameLayout(context) {

    interface Listener {
        fun lookLogistics()

        fun confirmReceive()
    }

    /**
     * Both ids must be in the layout, or findViewById returns null and construction throws.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.order_layout_wait_receive, this)

        findViewById<TextView>(R.id.lookLogisticsTV).setOnClickListener { list.lookLogistics() }
        findViewById<TextView>(R.id.confirmReceiveTV).setOnClickListener { list.confirmReceive() }
    }
}
