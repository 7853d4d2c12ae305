/*
 * Takes an order number from the text box, rejects an empty one with a toast, and has the
 * presenter search for it. A found order opens its detail screen with its id in the bundle: travel
 * orders open the travel detail route and all others the general one. A null result is reported
 * through searchFail, so it shows the same kind of toast as a failed request.
 */
package module.order.query

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import module.common.base.BaseActivity
import module.common.data.entiry.Order
import module.common.type.OrderType
import module.common.utils.ARouterHelper
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import module.order.R

/**
 * 订单查询: looks an order up by its number and opens its detail.
 */
class OrderQueryActivity : BaseActivity<OrderQueryPresenter>(), OrderQueryContract.View {

    override fun setPresenter(): OrderQueryPresenter = OrderQueryPresenter(this, this)

    override fun getLayoutView(): Int = R.layout.order_activity_order_query

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ActionBarView>(R.id.actionBarView).setData(this, resources.getString(R.string.order_query_title))
        findViewById<TextView>(R.id.searchTV).setOnClickListener {
            val orderNo = findViewById<EditText>(R.id.orderNoET).text.toString().trim()
            // The number is trimmed first, so input of only spaces counts as empty.
            if (orderNo.isEmpty()) {
                ToastUtils.setMessage(this, resources.getString(R.string.order_input_number))
            } else {
                mPresenter.search(orderNo)
            }
        }
    }

    /**
     * Nothing is loaded until the user searches.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun searchSuccess(order: Order?) {
        if (order == null) {
            searchFail(resources.getString(R.string.order_not_query_this_order))
            return
        }
        val bundle = Bundle()
        bundle.putString("id", order.id)
        val path = if (order.orderType == OrderType.TRAVEL.value) "/order/TravelDetailActivity" else "/order/OrderDetailActivity"
        ARouterHelper.openPath(this, path, bundle)
    }

    override fun searchFail(msg: String?) {
        ToastUtils.setMessage(this, msg)
    }
}
