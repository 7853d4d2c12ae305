/*
 * Shows the detail of one travel order and lets the user act on it according to its status.
 * initData passes the "id" extra to the presenter, whose getOrderDetailSuccess callback stores the
 * order in mOrder, fills the text fields and goods list, and adds one status-specific action view
 * to bottomFL. Before that callback arrives, mOrder is null, and the shop, copy, pay, cancel and
 * delete actions read it through null-safe calls. Cancel and delete first ask for confirmation in
 * a popup and only then call the presenter; on success they post an EventBus event and leave the
 * screen. The loadingView field records whether the loading popup is showing, and onBackPressed
 * checks it.
 */
package module.order.detail.travel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import java.math.BigDecimal

import module.common.base.BaseActivity
import module.common.data.entiry.Message
import module.common.data.entiry.Order
import module.common.event.MessageEvent
import module.common.status.OrderStatus
import module.common.utils.ARouterHelper
import module.common.utils.LogUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import module.common.view.CommonConfirmView
import module.order.R
import module.order.detail.CancelView
import module.order.detail.CloseView
import module.order.detail.FinishView
import module.order.detail.GoodsAdapter
import module.order.detail.OrderDetailContract
import module.order.detail.OrderDetailPresenter
import module.order.detail.WaitAppraiseView
import module.order.detail.WaitPayView
import module.order.detail.WaitUseView

import org.greenrobot.eventbus.EventBus

/**
 * 旅游订单
 */
class TravelDetailActivity : BaseActivity<OrderDetailPresenter>(), OrderDetailContract.View {

    override fun setPresenter() = OrderDetailPresenter(this, this)

    override fun getLayoutView() = R.layout.order_activity_travel_order_detail

    /**
     * Starts with an empty list; it is filled by setNewData once the order detail arrives.
     */
    val goodsAdapter = GoodsAdapter(arrayListOf())
    /**
     * Null until getOrderDetailSuccess gets a non-null order; every click handler and action reads
     * it through ?. so it tolerates the not-yet-loaded state.
     */
    var mOrder: Order? = null

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ActionBarView>(R.id.actionBarView).setData(this, resources.getString(R.string.order_detail))
        findViewById<RecyclerView>(R.id.goodsRV).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goodsRV).adapter = goodsAdapter
        // getItem can return null, so item?.goodsId may be null when passed to the router.
        goodsAdapter.setOnItemClickListener { _, _, position ->
            val item = goodsAdapter.getItem(position)
            ARouterHelper.toHotelCombo(this, item?.goodsId)
        }

        findViewById<TextView>(R.id.shopTV).setOnClickListener {
            // Tapping the shop name before the order loads does nothing, because mOrder is still
            // null.
            mOrder?.run {
                ARouterHelper.toShopDetail(this@TravelDetailActivity, storeId)
            }
        }

        findViewById<TextView>(R.id.copyTV).setOnClickListener {
            // Copies the order's mainId to the clipboard under the label "desertShop"; the failure
            // toast is shown when mOrder is still null.
            mOrder?.run {
                // 获取剪贴板管理器：
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("desertShop", mainId)
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)

                ToastUtils.setMessage(this@TravelDetailActivity, getString(R.string.order_copy_success))
            } ?: let {
                ToastUtils.setMessage(this@TravelDetailActivity, getString(R.string.order_copy_fail))
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // presenter unchanged.
        val id = intent.getStringExtra("id")
        mPresenter.getOrderDetail(id)
    }

    override fun getOrderDetailSuccess(order: Order?) {
        // A null order leaves the screen as it was laid out.
        order?.run {
            mOrder = this
            // Stays empty when orderStatus matches none of the six OrderStatus values below; then
            // only the status tag is shown and no action view is added to bottomFL.
            var status = ""
            LogUtils.i("status=$status")
            // 待付款
            if (orderStatus == OrderStatus.WAIT_PAY.value) {
                status = resources.getString(R.string.order_wait_pay)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getWaitPayView())
            } else if (orderStatus == OrderStatus.WAIT_RECEIVE.value) {
                status = resources.getString(R.string.order_wait_use)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getWaitUseView())
            } else if (orderStatus == OrderStatus.WAIT_APPRAISE.value) {
                status = resources.getString(R.string.order_wait_appraise)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getWaitAppraiseView())
            } else if (orderStatus == OrderStatus.FINIFSH.value) {
                status = resources.getString(R.string.order_finish)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getFinishView())
            } else if (orderStatus == OrderStatus.CANCEL.value) {
                status = resources.getString(R.string.order_yet_cancel)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getWaitCancelView())
            } else if (orderStatus == OrderStatus.CLOSE.value) {
                status = resources.getString(R.string.order_yet_close)
                findViewById<FrameLayout>(R.id.bottomFL).addView(getCloseView())
            }

            // 订单状态
            findViewById<TextView>(R.id.orderStatusTV).text = "${resources.getString(R.string.order_order_status_tag)}$status"
            // 商家名称
            findViewById<TextView>(R.id.shopTV).text = StringUtils.packNull(storeName)
            // 商品列表
            goodsAdapter.setNewData(this.orderGoodsList)
            // 创建时间
            findViewById<TextView>(R.id.createDateTV).text = createTime
            // 付款时间
            findViewById<TextView>(R.id.payDateTV).text = StringUtils.packNull(payTime)
            // 订单号
            findViewById<TextView>(R.id.orderNumberTV).text = mainId
            // 价格
            val num = BigDecimal(goodsTotal).divide(BigDecimal(100))
            // goodsTotal is treated as hundredths of the price: 12345 becomes 123.45 and is shown
            // as "￥123.45". Dividing by 100 always gives an exact decimal, so divide without a
            // scale does not throw.
            findViewById<TextView>(R.id.orderPriceTV).text = "￥${String.format("%.2f", num)}"
            // 优惠劵
            findViewById<TextView>(R.id.promotionTV).text = "￥0.00"
            findViewById<TextView>(R.id.couponsTV).text = "￥0.00"
            findViewById<TextView>(R.id.payMoneyTV).text = "￥${String.format("%.2f", num)}"

            // 联系人信息
            val orderShipping = this.orderShipping
            // orderShipping may be null, in which case packNull receives null for both contact
            // fields.
            findViewById<TextView>(R.id.buyNameTV).text = StringUtils.packNull(orderShipping?.consignee) // 联系人
            findViewById<TextView>(R.id.buyMobileTV).text = StringUtils.packNull(orderShipping?.contactsWay) // 手机号
        }
    }

    /**
     * 创建待付款的View
     */
    private fun getWaitPayView(): View {
        // The pay route gets the order's mainId under "id", while cancel and delete send mOrder.id
        // to the presenter.
        return WaitPayView(this, object : WaitPayView.Listener {
            override fun cancel() {
                cancelOrder()
            }

            override fun toPay() {
                val bundle = Bundle()
                bundle.putString("id", mOrder?.mainId)
                ARouterHelper.openPath(this@TravelDetailActivity, "/pay/PayActivity", bundle)
            }

            override fun chat() {

            }
        })
    }

    /**
     * 创建的待接收的View
     */
    private fun getWaitUseView(): WaitUseView {
        return WaitUseView(this, object : WaitUseView.Listener {
            override fun againBuy() {

            }
        })
    }

    /**
     * 创建的带评价View
     */
    private fun getWaitAppraiseView(): WaitAppraiseView {
        return WaitAppraiseView(this, object : WaitAppraiseView.Listener {
            override fun appraise() {

            }

            override fun againBuy() {

            }
        })
    }

    /**
     * 获取已完成的View
     */
    private fun getFinishView(): FinishView {
        return FinishView(this, object : FinishView.Listener {
            override fun delete() {
                deleteOrder()
            }

            override fun againBuy() {

            }
        })
    }

    /**
     * 获取已取消的View
     */
    private fun getWaitCancelView(): CancelView {
        return CancelView(this, object : CancelView.Listener {
            override fun delete() {

            }

            override fun againBuy() {

            }
        })
    }

    /**
     * 获取已关闭的View
     */
    private fun getCloseView(): CloseView {
        return CloseView(this, object : CloseView.Listener {
            override fun againBuy() {

            }
        })
    }

    /**
     * 显示加载视图
     */
    var loadingView: BasePopupView? = null
    /**
     * Each call replaces loadingView with a new popup; hideLoadingUI dismisses it and resets the
     * field to null, which is the state onBackPressed tests.
     */
    override fun showLoadingUI() {
        loadingView = XPopup.Builder(this)
                .asLoading()
                .show()
    }

    /**
     * 隐藏视图
     */
    override fun hideLoadingUI() {
        loadingView?.dismiss()
        loadingView = null
    }

    /**
     * 获取订单详情失败
     */
    override fun getOrderDetailFail(message: String) {
        ToastUtils.setMessage(this, message)
        // Goes through the overridden onBackPressed, so the screen closes only if loadingView has
        // already been cleared by hideLoadingUI.
        onBackPressed()
    }

    /**
     * 取消订单成功
     */
    override fun cancelOrderSuccess(message: String) {
        // The server message is ignored; a fixed string is shown instead.
        ToastUtils.setMessage(this, getString(R.string.order_order_yet_cancel))
        refreshOrderList()
        onBackPressed()
    }
    /**
     * 取消订单失败
     */
    override fun cancelOrderFail(message: String) {
        ToastUtils.setMessage(this, message)
    }

    /**
     * 删除订单成功
     */
    override fun deleteOrderSuccess(message: String) {
        ToastUtils.setMessage(this, getString(R.string.order_order_yet_delete))
        refreshOrderList()
        onBackPressed()
    }

    /**
     * 删除订单失败
     */
    override fun deleteOrderFail(message: String) {
        ToastUtils.setMessage(this, message)
    }

    /**
     * 刷新订单列表
     */
    private fun refreshOrderList() {
        // Posts MessageEvent(32) on the default bus; any subscriber registered there receives it,
        // so other screens can update their lists after the order changed.
        EventBus.getDefault().post(MessageEvent(32))
    }

    /**
     * 取消订单
     */
    private fun cancelOrder() {
        // The presenter is called only when the user confirms; if mOrder has not loaded, a null id
        // is passed.
        XPopup.Builder(this)
            .asCustom(CommonConfirmView(this,
                resources.getString(R.string.order_confirm_cancel),
                object : CommonConfirmView.Listener {
                    override fun confirm() {
                        mPresenter.cancelOrder(mOrder?.id)
                    }
                }))
            .show()
    }

    /**
     * 删除订单
     */
    private fun deleteOrder() {
        // Same confirm-then-call flow as cancelOrder, but it reaches the presenter's deleteOrder
        // and is reached from the finished-order view.
        XPopup.Builder(this)
            .asCustom(CommonConfirmView(this,
                resources.getString(R.string.order_confirm_delete),
                object : CommonConfirmView.Listener {
                    override fun confirm() {
                        mPresenter.deleteOrder(mOrder?.id)
                    }
                }))
            .show()
    }

    /**
     * 确认订单失败
     */
    override fun confirmOrderFail(message: String) {}

    /**
     * 确认订单成功
     */
    override fun confirmOrderSuccess(message: String) {}

    /**
     * 加载中禁止返回
     */
    override fun onBackPressed() {
        // Back presses are ignored while the loading popup is up, and this includes the calls made
        // from the success and failure callbacks.
        if (loadingView == null) {
            super.onBackPressed()
        }
    }

    /**
     * Required by OrderDetailContract.View; this screen takes no action on the RFQ result.
     */
    override fun getRFQInfoSuccess(order: Order?, msg: Message?) { }
}
