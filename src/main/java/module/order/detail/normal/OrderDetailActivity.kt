/*
 * Shows one order's details and the actions that fit its current status. initData reads the order
 * id from the intent and asks OrderDetailPresenter to load it. The presenter then calls back into
 * the View methods with the order or an error. On success the screen fills its header, goods list
 * and price fields, and adds one status-specific action panel to bottomFL. Panel buttons open a
 * confirm popup or route to another screen. Cancel, delete and confirm results post a refresh
 * event and close the screen, and the mOrder and loadingView fields are shared across all of these
 * callbacks.
 */
package module.order.detail.normal

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.android.synthetic.main.order_activity_order_detail.*
import module.common.base.BaseActivity
import module.common.data.entiry.Message
import module.common.data.entiry.Order
import module.common.data.entiry.OrderGoods
import module.common.event.MessageEvent
import module.common.status.OrderStatus
import module.common.utils.ARouterHelper
import module.common.utils.LogUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.CommonConfirmView
import module.order.R
import module.order.detail.CancelView
import module.order.detail.CloseView
import module.order.detail.FinishView
import module.order.detail.GoodsAdapter
import module.order.detail.OrderDetailContract
import module.order.detail.OrderDetailPresenter
import module.order.detail.WaitAppraiseView
import module.order.detail.WaitDeliverView
import module.order.detail.WaitPayView
import module.order.detail.WaitReceiveView
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

/**
 * Implements OrderDetailContract.View, so the presenter drives loading, results and the loading
 * popup through the overrides below.
 */
class OrderDetailActivity : BaseActivity<OrderDetailPresenter>(), OrderDetailContract.View {

    /**
     * Stays null until getOrderDetailSuccess receives a non-null order, so every click handler and
     * panel action has to cope with a null order before then.
     */
    var mOrder: Order? = null
    /**
     * Non-null only while the loading popup from showLoadingUI is open, and onBackPressed uses
     * this to decide whether to leave.
     */
    var loadingView: BasePopupView? = null
    /**
     * Starts empty; getOrderDetailSuccess replaces its contents through setNewData.
     */
    val goodsAdapter = GoodsAdapter(mutableListOf())

    override fun setPresenter(): OrderDetailPresenter = OrderDetailPresenter(this, this);

    override fun getLayoutView(): Int = R.layout.order_activity_order_detail

    override fun initView(savedInstanceState: Bundle?) {

        actionBarView.setData(this, resources.getString(R.string.order_detail))
        goodsRV.layoutManager = LinearLayoutManager(this)
        goodsRV.adapter = goodsAdapter

        // Opens the hotel combo screen for the tapped goods entry; if getItem returns null, a null
        // goodsId is passed on.
        goodsAdapter.setOnItemClickListener { adapter, view, position ->
            val goods = goodsAdapter.getItem(position)
            ARouterHelper.toHotelCombo(this, goods?.goodsId)
        }
        shopTV.setOnClickListener {
            // Taps on the shop name do nothing until an order has loaded.
            if (mOrder != null) {
                ARouterHelper.toShopDetail(this, mOrder?.storeId)
            }
        }
        copyTV.setOnClickListener {
            if (mOrder != null) {
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies mainId, the same value shown in orderNumberTV, as plain text.
                cmb.primaryClip = ClipData.newPlainText("desertShop", mOrder?.mainId)
                ToastUtils.setMessage(this@OrderDetailActivity, this@OrderDetailActivity.getString(R.string.order_copy_success))
            } else {
                ToastUtils.setMessage(this@OrderDetailActivity, this@OrderDetailActivity.getString(R.string.order_copy_fail))
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The caller must supply the order id under "id"; a missing extra reaches the presenter as
        // null.
        val id = intent.getStringExtra("id")
        mPresenter.getOrderDetail(id)
    }

    override fun getOrderDetailSuccess(order: Order?) {

        // A null order leaves the screen blank, with no toast and no navigation.
        if (null != order) {
            mOrder = order
            var status = ""
            LogUtils.i("status=$status")

            // Each known status sets a label and adds one action panel; an unmatched status leaves
            // the label with only its tag and bottomFL empty.
            if (order.orderStatus == OrderStatus.WAIT_PAY.value) {
                status = resources.getString(R.string.order_wait_pay)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getWaitPayView())
            } else if (order.orderStatus == OrderStatus.WAIT_DELIVER.value) {
                status = resources.getString(R.string.order_wait_deliver)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getWaitDeliverView())
            } else if (order.orderStatus == OrderStatus.WAIT_RECEIVE.value) {
                status = resources.getString(R.string.order_wait_receive)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getWaitReceiveView())
            } else if (order.orderStatus == OrderStatus.WAIT_APPRAISE.value) {
                status = resources.getString(R.string.order_wait_appraise)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getWaitAppraiseView())
            } else if (order.orderStatus == OrderStatus.FINIFSH.value) {
                status = resources.getString(R.string.order_finish)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getFinishView())
            } else if (order.orderStatus == OrderStatus.CANCEL.value) {
                status = resources.getString(R.string.order_yet_cancel)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getWaitCancelView())
            } else if (order.orderStatus == OrderStatus.CLOSE.value) {
                status = resources.getString(R.string.order_yet_close)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getCloseView())
            }

            // The status label is built as the tag text followed by the label for the order's
            // status.
            orderStatusTV.text = resources.getString(R.string.order_order_status_tag) + status
            shopTV.text = StringUtils.packNull(order.storeName)
            // The goods list is cast to a MutableList so the adapter can take it as its new data.
            goodsAdapter.setNewData(order.orderGoodsList as MutableList<OrderGoods>?)
            // goodsTotal is stored in cents
            val totalPrice = BigDecimal(order.goodsTotal).divide(BigDecimal(100))
            // For example, a goodsTotal of 12345 gives 123.45 after the divide, which displays as
            // "￥123.45".
            orderPriceTV.text = "￥" + String.format("%.2f", totalPrice)
            // Promotion and coupons are fixed at zero, so the paid amount shown always equals the
            // order price.
            promotionTV.text = "￥0.00"
            couponsTV.text = "￥0.00"
            payMoneyTV.text = "￥" + String.format("%.2f", totalPrice)
            createDateTV.text = order.createTime
            payDateTV.text = StringUtils.packNull(order.payTime)
            orderNumberTV.text = order.mainId
        }
    }

    /**
     * Shows the error and leaves, but onBackPressed only closes the screen if hideLoadingUI has
     * already cleared loadingView.
     */
    override fun getOrderDetailFail(msg: String?) {
        ToastUtils.setMessage(this, msg)
        onBackPressed()
    }

    private fun getWaitPayView(): View {
        return WaitPayView(this, object : WaitPayView.Listener {
            override fun cancel() {
                cancelOrder()
            }

            override fun toPay() {
                var bundle = Bundle()
                bundle.putString("id", mOrder?.mainId)
                // The pay screen receives mainId under the key "id".
                ARouterHelper.openPath(this@OrderDetailActivity, "/pay/PayActivity", bundle)
            }

            override fun chat() {
                if (mOrder != null) {
                    // The presenter reports back through getRFQInfoSuccess, which opens the chat.
                    mPresenter.getRFQInfo(mOrder)
                }
            }
        })
    }

    private fun getWaitDeliverView(): WaitDeliverView {
        return WaitDeliverView(this, object : WaitDeliverView.Listener {
            override fun cancel() {
                cancelOrder()
            }
        })
    }

    private fun getWaitReceiveView(): WaitReceiveView {
        return WaitReceiveView(this, object : WaitReceiveView.Listener {
            override fun lookLogistics() {

            }

            override fun confirmReceive() {
                // Confirm, cancel and delete send the order's id to the presenter, while pay and
                // copy use mainId.
                confirmOrder(mOrder?.id)
            }
        })
    }

    private fun getWaitAppraiseView(): WaitAppraiseView {
        return WaitAppraiseView(this, object : WaitAppraiseView.Listener {

            override fun appraise() {

            }

            override fun againBuy() {

            }
        })
    }

    private fun getFinishView(): FinishView {
        return FinishView(this, object : FinishView.Listener {

            override fun delete() {
                deleteOrder()
            }

            override fun againBuy() {

            }
        })
    }

    private fun getCloseView(): CloseView {
        return CloseView(this, object : CloseView.Listener {

            override fun againBuy() {

            }
        })
    }

    private fun getWaitCancelView(): CancelView {
        return CancelView(this, object : CancelView.Listener {
            override fun delete() {
                deleteOrder()
            }

            override fun againBuy() {

            }
        })
    }

    /**
     * Used by both the waiting-to-pay and the waiting-to-deliver panels; nothing reaches the
     * presenter unless the user confirms the popup.
     */
    private fun cancelOrder() {
        val confirmView = XPopup.Builder(this)
                .asCustom(CommonConfirmView(this, resources.getString(R.string.order_confirm_cancel), object : CommonConfirmView.Listener {
                    override fun confirm() {
                        // mOrder is read when the user confirms, not when the popup opens.
                        mPresenter.cancelOrder(mOrder?.id)
                    }

                }))
        confirmView.show()
    }

    /**
     * Used by the finished and the cancelled panels, and follows the same confirm-first pattern as
     * cancelOrder.
     */
    private fun deleteOrder() {
        val confirmView = XPopup.Builder(this)
                .asCustom(CommonConfirmView(this, resources.getString(R.string.order_confirm_delete), object : CommonConfirmView.Listener {
                    override fun confirm() {
                        mPresenter.deleteOrder(mOrder?.id)
                    }

                }))
        confirmView.show()
    }


    /**
     * Unlike cancelOrder and deleteOrder, the id is captured when the button is pressed and passed
     * in as a parameter.
     */
    private fun confirmOrder(orderId: String?) {
        val confirmView = XPopup.Builder(this)
                .asCustom(CommonConfirmView(this, resources.getString(R.string.order_confirm_yet_receive), object : CommonConfirmView.Listener {
                    override fun confirm() {

                        mPresenter.confirmOrder(orderId)
                    }

                }))
        confirmView.show()
    }

    override fun getRFQInfoSuccess(order: Order, message: Message?) {
        // When no message comes back, the chat screen is opened with a null chat id.
        chat(order, message?.id)
    }

    /**
     * Opens the single-chat screen, passing the chat id under "id" and the store name as the
     * nickname.
     */
    private fun chat(order: Order, chatId: String?) {
        val bundle = Bundle()
        bundle.putString("id", chatId)
        bundle.putString("nickname", order.storeName)
        ARouterHelper.openPath(this, "/im/SingleChatActivity", bundle)
    }

    /**
     * After a cancel or delete succeeds, the screen posts the refresh event before leaving, so
     * list screens can reload.
     */
    override fun cancelOrderSuccess(msg: String?) {
        ToastUtils.setMessage(this, resources.getString(R.string.order_order_yet_cancel))
        refreshOrderList()
        onBackPressed()
    }

    override fun cancelOrderFail(msg: String?) {
        ToastUtils.setMessage(this, msg)
    }

    override fun deleteOrderSuccess(msg: String?) {
        ToastUtils.setMessage(this, resources.getString(R.string.order_order_yet_delete))
        refreshOrderList()
        onBackPressed()
    }

    override fun deleteOrderFail(msg: String?) {
        ToastUtils.setMessage(this, msg)
    }

    /**
     * Unlike cancel and delete, a confirmed receipt shows no toast before leaving.
     */
    override fun confirmOrderSuccess(msg: String?) {
        refreshOrderList()
        onBackPressed()
    }

    override fun confirmOrderFail(msg: String?) {
        ToastUtils.setMessage(this, msg)
    }

    override fun showLoadingUI() {
        // Each call builds a new popup and overwrites the previous reference.
        loadingView = XPopup.Builder(this).asLoading().show()
    }

    override fun hideLoadingUI() {
        // Resetting the field to null after dismissing lets onBackPressed work again.
        if (loadingView != null) {
            loadingView?.dismiss()
            loadingView = null
        }
    }

    private fun refreshOrderList() {
        // Posted on the default EventBus so subscribers elsewhere can react to the order change.
        EventBus.getDefault().post(MessageEvent(32))
    }

    // Back navigation is ignored while the loading popup is showing
    override fun onBackPressed() {
        if (loadingView == null) {
            super.onBackPressed()
        }
    }

}
