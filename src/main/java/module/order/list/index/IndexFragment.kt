/*
 * Shows a paged list of orders filtered by a status taken from the fragment arguments. Taps on
 * rows and their buttons lead to detail, shop, payment and chat screens, or to confirm dialogs.
 * The view asks IndexPresenter for data, and the presenter answers through the IndexContract.View
 * methods here. The fragment reads the presenter's isRefresh and pageSize to decide whether a
 * result replaces or extends the list. After a cancel, delete or confirm-receipt succeeds, a
 * MessageEvent of type 32 is posted, and receiving that type resets paging and reloads.
 */
package module.order.list.index

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.header.ClassicsHeader

import kotlinx.android.synthetic.main.order_fragment_index.*

import module.common.base.BaseFragment
import module.common.data.entiry.Message
import module.common.data.entiry.Order
import module.common.event.MessageEvent
import module.common.type.OrderType
import module.common.utils.ARouterHelper
import module.common.utils.ToastUtils
import module.common.view.CommonConfirmView
import module.common.view.CommonEmptyView
import module.order.R

import org.greenrobot.eventbus.EventBus

class IndexFragment : BaseFragment<IndexPresenter>(), IndexContract.View {

    /**
     * Defaults to 0 and is passed unchanged to every getOrderData call, so one fragment instance
     * only ever loads one status.
     */
    var orderStatus = 0
    val orderAdapter = OrderAdapter(arrayListOf())
    var loadingView: BasePopupView? = null

    /**
     * Type 32 is the value refreshOrderList posts. The page number is reset before loading, the
     * same order of calls the pull-to-refresh listener uses.
     */
    override fun disposeMessageEvent(event: MessageEvent) {
        super.disposeMessageEvent(event)
        if (event.type == 32) {
            mPresenter.resetPageNumber()
            mPresenter.getOrderData(orderStatus)
        }
    }

    override fun setPresenter(): IndexPresenter {
        return IndexPresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.order_fragment_index
    }

    /**
     * A missing "status" argument leaves orderStatus at 0, since Bundle.getInt returns 0 for
     * absent keys. autoRefresh(100) starts a refresh after a 100 ms delay, which fires the refresh
     * listener set in initView and so performs the first load.
     */
    override fun initData() {
        arguments?.let {
            orderStatus = it.getInt("status")
        }
        srl.autoRefresh(100)
    }

    override fun initView() {
        srl.setRefreshHeader(ClassicsHeader(context))
        srl.setOnRefreshListener {
            mPresenter.resetPageNumber()
            mPresenter.getOrderData(orderStatus)
        }
        contentRV.layoutManager = LinearLayoutManager(context)
        contentRV.adapter = orderAdapter
        // Travel orders open the travel detail screen and all other orders open the general detail
        // screen. Both screens receive the order id under "id".
        orderAdapter.setOnItemClickListener { adapter, view, position ->
            var multiEntity = orderAdapter.getItem(position)
            val bundle = Bundle()
            bundle.putString("id", multiEntity.order.id)
            if (multiEntity.order.orderType == OrderType.TRAVEL.value) {
                ARouterHelper.openPath(context, "/order/TravelDetailActivity", bundle)
            } else {
                ARouterHelper.openPath(context, "/order/OrderDetailActivity", bundle)
            }
        }
        // Only views whose ids are registered here deliver clicks to the child listener below.
        orderAdapter.addChildClickViewIds(
            R.id.shopTV,
            R.id.cancelTV,
            R.id.toPayTV,
            R.id.againBuyTV,
            R.id.appraiseTV,
            R.id.lookLogisticsTV,
            R.id.deleteTV,
            R.id.confirmReceiveTV,
            R.id.chatTV
        )
        // Shop taps are ignored for travel orders. Payment opens with the order's mainId rather
        // than its id. Chat does not open directly: the presenter first fetches RFQ info, and
        // getRFQInfoSuccess then opens the chat.
        orderAdapter.setOnItemChildClickListener { adapter, view, position ->
            val order = orderAdapter.getItem(position)
            if (view.id == R.id.shopTV) {
                if (order.order.orderType != OrderType.TRAVEL.value) {
                    ARouterHelper.toShopDetail(context, order.order.storeId)
                }
            } else if (view.id == R.id.toPayTV) {
                val bundle = Bundle()
                bundle.putString("id", order.order.mainId)
                ARouterHelper.openPath(context, "/pay/PayActivity", bundle)
            } else if (view.id == R.id.cancelTV) {
                cancelOrder(order.order)
            } else if (view.id == R.id.deleteTV) {
                deleteOrder(order.order)
            } else if (view.id == R.id.confirmReceiveTV) {
                confirmOrder(order.order)
            } else if (view.id == R.id.chatTV) {
                mPresenter.getRFQInfo(order.order)
            }
        }
        // Unlike refresh, load-more calls getOrderData without resetting the page number first.
        orderAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getOrderData(orderStatus)
        }
    }

    /**
     * The chat id comes from the RFQ message and may be null. The store name is passed under
     * "nickname".
     */
    private fun chat(order: Order, chatId: String?) {
        var bundle = Bundle()
        bundle.putString("id", chatId)
        bundle.putString("nickname", order.storeName)
        ARouterHelper.openPath(context, "/im/SingleChatActivity", bundle)
    }

    /**
     * The dialog only asks. The presenter call runs in confirm, and its result comes back through
     * confirmOrderSuccess or confirmOrderFail.
     */
    private fun confirmOrder(order: Order?) {
        XPopup.Builder(context)
            .asCustom(
                CommonConfirmView(
                    context!!,
                    resources.getString(R.string.order_confirm_yet_receive),
                    object : CommonConfirmView.Listener {
                        override fun confirm() {
                            mPresenter.confirmOrder(order?.id)
                        }
                    })
            ).show()
    }

    private fun deleteOrder(order: Order?) {
        XPopup.Builder(context)
            .asCustom(
                CommonConfirmView(
                    context!!,
                    resources.getString(R.string.order_confirm_delete),
                    object : CommonConfirmView.Listener {
                        override fun confirm() {
                            mPresenter.deleteOrder(order?.id)
                        }

                    })
            ).show()
    }

    /**
     * Returns without showing a dialog when the fragment has no context.
     */
    private fun cancelOrder(order: Order) {
        if (context == null) {
            return
        }
        XPopup.Builder(context)
            .asCustom(
                CommonConfirmView(
                    context!!,
                    resources.getString(R.string.order_confirm_cancel),
                    object : CommonConfirmView.Listener {
                        override fun confirm() {
                            mPresenter.cancelOrder(order.id)
                        }

                    })
            ).show()

    }

    override fun cancelOrderSuccess(message: String?) {
        ToastUtils.setMessage(context, resources.getString(R.string.order_order_yet_cancel))
        refreshOrderList()
    }

    /**
     * The list is not reloaded here. The reload happens in disposeMessageEvent when this type-32
     * event is delivered.
     */
    private fun refreshOrderList() {
        val event = MessageEvent(32)
        EventBus.getDefault()
            .post(event)
    }

    override fun deleteOrderSuccess(message: String?) {
        ToastUtils.setMessage(context, resources.getString(R.string.order_order_yet_delete))
        refreshOrderList()
    }

    /**
     * On refresh the result replaces the whole list. On load-more, an empty result ends paging;
     * otherwise the rows are appended, and paging continues only when a full page came back. For
     * example, with pageSize 10 a batch of 10 allows another load, while a batch of 7 ends it.
     */
    override fun getOrderDataSuccess(list: MutableList<OrderMultiEntity>?) {
        if (mPresenter.isRefresh) {
            orderAdapter.setNewData(list)
        } else {
            if (list.isNullOrEmpty()) {
                orderAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                orderAdapter.addData(list)
                if (list.size >= mPresenter.pageSize) {
                    orderAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    orderAdapter.loadMoreModule.loadMoreEnd(false)
                }
            }
        }
        // The empty view is set only when the adapter holds no rows after the update and the
        // fragment still has a context.
        if (orderAdapter.data == null || orderAdapter.data.isEmpty()) {
            var commonEmptyView: CommonEmptyView? = null
            context?.let {
                commonEmptyView = CommonEmptyView(it)
            }
            commonEmptyView?.setData(resources.getString(R.string.empty_content), R.drawable.order_ic_empty_data)
            commonEmptyView?.let {
                orderAdapter.setEmptyView(it)
            }

        }
    }

    override fun confirmOrderSuccess(message: String?) {
        refreshOrderList()
    }

    override fun deleteOrderFail(message: String?) {
        ToastUtils.setMessage(context, message)
    }

    /**
     * Only stops the refresh animation if one is running, so it does nothing after a load-more.
     */
    override fun hideRefreshUI() {
        if (srl.isRefreshing) {
            srl.finishRefresh()
        }
    }

    /**
     * The popup is kept so hideLoadingUI can dismiss it; clearing the field there drops the
     * reference.
     */
    override fun showLoadingUI() {
        loadingView = XPopup.Builder(context).asLoading().show()
    }

    override fun cancelOrderFail(message: String?) {
        ToastUtils.setMessage(context, message)
    }

    override fun confirmOrderFail(message: String?) {
        ToastUtils.setMessage(context, message)
    }

    override fun getRFQInfoSuccess(order: Order, message: Message?) {
        chat(order, message?.id)
    }

    override fun hideLoadingUI() {
        loadingView?.dismiss()
        loadingView = null
    }

    /**
     * A failed refresh shows the message as a toast. A failed page instead marks load-more as
     * failed in the footer.
     */
    override fun getOrderDataFail(message: String?) {
        if (mPresenter.isRefresh) {
            ToastUtils.setMessage(context, message)
        } else {
            orderAdapter.loadMoreModule.loadMoreFail()
        }
    }


}
