/*
 * Shows the result of a payment passed in the launching intent under the "payInfo" extra. initView
 * sets the action bar title and wires the two buttons, and initData fills in the amount, the
 * status text and the status icon. Every way out of the screen goes through onBackPressed, which
 * finishes with the activity's exit transition.
 */
package module.pay.result

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import java.math.BigDecimal
import module.common.base.BaseActivity
import module.common.data.entiry.PayInfo
import module.common.status.PayStatus
import module.common.utils.ARouterHelper
import module.common.view.ActionBarView
import module.pay.R

class PayResultActivity : BaseActivity<Void>() {


    override fun getLayoutView(): Int = R.layout.pay_activity_pay_result

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ActionBarView>(R.id.actionBarView).setData(this, resources.getString(R.string.pay_pay_result))
        findViewById<TextView>(R.id.finishTV).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.lookOrderTV).setOnClickListener {
            // This screen closes after the order list is opened, so going back from that list does
            // not return here.
            ARouterHelper.openPath(this, "/order/OrderListActivity")
            onBackPressed()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val payInfo = intent.getParcelableExtra<PayInfo>("payInfo")

        payInfo?.let {
            // The total is divided by 100, so "12345" becomes 123.45. A null orderTotal throws
            // here.
            val price = BigDecimal(it.orderTotal!!).divide(BigDecimal(100))
            // The amount is shown with two decimals, so 123.4 becomes "￥123.40".
            findViewById<TextView>(R.id.moneyTV).text = "￥${String.format("%.2f", price)}"
            // Success is shown only when payStatus equals the ordinal of YET_PAY. Any other value
            // takes the failure branch.
            if (it.payStatus == PayStatus.YET_PAY.ordinal) {
                findViewById<TextView>(R.id.statusTV).text = resources.getString(R.string.pay_pay_success)
                findViewById<ImageView>(R.id.statusIV).setImageResource(R.drawable.pay_ic_success)
            } else {
                // On failure, a non-empty text in the payload takes the place of the default
                // failure message.
                if (it.string.isNullOrEmpty())
                    findViewById<TextView>(R.id.statusTV).text = resources.getString(R.string.pay_pay_fail)
                else
                    findViewById<TextView>(R.id.statusTV).text = it.string
                findViewById<ImageView>(R.id.statusIV).setImageResource(R.drawable.pay_ic_fail)
            }
        }
    }

    /**
     * This screen has no presenter.
     */
    override fun setPresenter(): Void? = null

    override fun onBackPressed() {
        supportFinishAfterTransition()
    }
}
