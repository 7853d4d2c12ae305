/*
 * Shows a settlement screen that builds an order from three parcelable extras and submits it
 * through SpellGroupPresenter. BaseSettleActivity's adapter and presenter show the store carts,
 * the default address and the total. SpellGroupPresenter handles order creation and reports back
 * through the loading, success and failure callbacks. loadingV also works as a busy flag: while it
 * is set, taps on submit and back presses are ignored. On success the screen posts an EventBus
 * event, opens the order list and closes itself.
 */
package module.goods.settle.spellgroup

import android.os.Bundle
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import module.common.data.entiry.Goods
import module.common.data.entiry.PayOrder
import module.common.data.request.CreateOrderReq
import module.common.data.request.SpellGroupSettleReq
import module.common.event.MessageEvent
import module.common.status.OrderStatus
import module.common.utils.ARouterHelper
import module.common.utils.KeyBoardUtils
import module.common.utils.ToastUtils
import module.goods.R
import module.goods.settle.Base.BaseSettleActivity
import module.goods.settle.Base.BaseSettlePresenter

import org.greenrobot.eventbus.EventBus

class SpellGroupSettleActivity : BaseSettleActivity(), SpellGroupContract.View {
    var mReq: SpellGroupSettleReq? = null
    var mGoods: Goods? = null
    var mCreateOrderReq: CreateOrderReq? = null
    lateinit var mSpellGroupPresenter: SpellGroupPresenter
    var loadingV: BasePopupView? = null

    override fun setPresenter(): BaseSettlePresenter {
        // This is the only place the lateinit presenter is assigned. It must run before the submit
        // click or onDestroy uses it, or an UninitializedPropertyAccessException is thrown.
        mSpellGroupPresenter = SpellGroupPresenter(this, this)
        return super.setPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // A missing extra leaves the field null, and a null mReq is passed to createOrder
        // unchanged.
        mReq = intent.getParcelableExtra("entity")
        mGoods = intent.getParcelableExtra("goods")
        mCreateOrderReq = intent.getParcelableExtra("create_order")
        findViewById<TextView>(R.id.submitOrderTV).setOnClickListener {
            // A non-null loadingV means a popup is still showing, so repeated taps do not submit a
            // second order.
            if (loadingV != null) return@setOnClickListener
            KeyBoardUtils.closeKeybord(findViewById<TextView>(R.id.submitOrderTV).windowToken, this)
            mSpellGroupPresenter.createOrder(mReq)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val storeCarts = mCreateOrderReq?.storeCartList
        // storeCarts is null when the create_order extra is missing.
        settleAdapter.setNewData(storeCarts)
        mPresenter.getDefaultAddress()
        mPresenter.computeTotalPrice(storeCarts)
    }

    override fun getDefaultAddressSuccess(orderUser: CreateOrderReq.OrderUser?) {
        super.getDefaultAddressSuccess(orderUser)
        // Copies the default address id into the request that submit sends. A null address leaves
        // shippingId null.
        mReq?.shippingId = orderUser?.id
    }

    override fun onDestroy() {
        super.onDestroy()
        mSpellGroupPresenter.unsubscribe()
    }

    // Back is ignored while the loading popup is shown
    override fun onBackPressed() {
        if (loadingV == null) {
            KeyBoardUtils.closeKeybord(findViewById<TextView>(R.id.submitOrderTV).windowToken, this)
            super.onBackPressed()
        }
    }

    override fun showLoadingUI() {
        // A second call dismisses the earlier popup before replacing the reference.
        loadingV?.dismiss()
        loadingV = XPopup.Builder(this).asLoading().show()
    }

    override fun createOrderFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun hideLoadingUI() {
        loadingV?.dismiss()
        loadingV = null
    }

    override fun createOrderSuccess(payOrder: PayOrder) {
        ToastUtils.showMessageLong(this, resources.getString(R.string.goods_place_an_order))
        val event: MessageEvent = MessageEvent(65)
        // Subscribers receive the goods id, or null when the goods extra is absent.
        event.setObj(mGoods?.goodsId)
        EventBus.getDefault().post(event)
        val bundle = Bundle()
        bundle.putInt("type", OrderStatus.WAIT_PAY.value)
        // The order list opens with the WAIT_PAY status value in its bundle.
        ARouterHelper.openPath(this, "/order/OrderListActivity", bundle)
        // onBackPressed finishes only when loadingV is null, so this closes the screen only if
        // hideLoadingUI has already run.
        onBackPressed()
    }
}
