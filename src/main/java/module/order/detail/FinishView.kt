/*
 * Inflates order_layout_finish into this FrameLayout and forwards clicks on deleteTV and
 * againBuyTV to the Listener's delete and againBuy.
 */
package module.order.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import module.order.R

class FinishView(context: Context, val list: Listener) : FrameLayout(context) {

    interface Listener {
        fun delete()

        fun againBuy()
    }

    /**
     * Listeners are wired once at construction; a missing id makes findViewById return null and
     * this throws.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.order_layout_finish, this)
        findViewById<TextView>(R.id.deleteTV).setOnClickListener { list.delete() }
        findViewById<TextView>(R.id.againBuyTV).setOnClickListener { list.againBuy() }
    }
}
