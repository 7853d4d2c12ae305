/*
 * Confirms and submits an order passed in through the intent. initData reads the CreateOrderReq
 * extra "entity", shows its store carts in settleAdapter, and asks the presenter for the default
 * address and the total price. Whichever address arrives, from the presenter or from a type 33
 * message event, is written into req and shown as the list header. Tapping submit sends req to the
 * presenter. loadingV doubles as a busy flag: while it is set, further submits and back presses
 * are ignored. On success the screen opens the order list with type set to OrderStatus.WAIT_PAY's
 * value and then closes itself.
 */
package module.goods.settle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import kotlinx.android.synthetic.main.goods_activity_settle.*

import module.common.base.BaseActivity
import module.common.data.entiry.PayOrder
import module.common.data.request.CreateOrderReq
import module.common.event.MessageEvent
import module.common.status.OrderStatus
import module.common.utils.ARouterHelper
import module.common.utils.IconUtils
import module.common.utils.KeyBoardUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.LinearSpaceDecoration
import module.goods.R

@SuppressLint("SetTextI18n")
class SettleActivity : BaseActivity<SettlePresenter>(), SettleContract.View {

    /**
     * 结算数据
     */
    var req: CreateOrderReq? = null

    /**
     * 结算列表
     */
    val settleAdapter: SettleAdapter = SettleAdapter(arrayListOf())

    /**
     * Non-null only between showLoadingUI and hideLoadingUI. The submit click and onBackPressed
     * both check it, which blocks a second submission and leaving the screen while a request runs.
     */
    var loadingV: BasePopupView? = null

    override fun disposeMessageEvent(event: MessageEvent) {
        super.disposeMessageEvent(event)
        // 选择了收货地址
        if (event.type == 33) {
            // obj must be a non-null OrderUser, otherwise the cast throws. The chosen address is
            // stored in req and shown in the header, just like the default address.
            val user = event.obj as CreateOrderReq.OrderUser
            getDefaultAddressSuccess(user)
        }
    }

    override fun setPresenter(): SettlePresenter {
        return SettlePresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_activity_settle
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.goods_confirm_order))
        contentRV.layoutManager = LinearLayoutManager(this)
        contentRV.adapter = settleAdapter
        contentRV.setItemViewCacheSize(100)
        val space = resources.getDimension(R.dimen.dp_10).toInt()
        val itemDecoration = LinearSpaceDecoration(settleAdapter, space)
        contentRV.addItemDecoration(itemDecoration)
        submitOrderTV.setOnClickListener {
            // Taps made while the loading popup is shown return here and send no second request.
            if (loadingV != null) return@setOnClickListener
            KeyBoardUtils.closeKeybord(submitOrderTV.windowToken, this)
            // req may be null if the intent had no "entity" extra; it is passed on unchanged.
            mPresenter.createOrder(req)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Read before getDefaultAddress is called, so the presenter's address result can be
        // written into it.
        req = intent.getParcelableExtra("entity")
        val stores = req?.storeCartList
        // A null storeCartList goes unchanged to both the adapter and the total computation.
        settleAdapter.setNewData(stores)
        mPresenter.getDefaultAddress()
        mPresenter.computeTotalPrice(stores)
    }

    @SuppressLint("DefaultLocale")
    override fun computeTotalPriceResult(total: Float) {
        totalPriceTV.text = "￥" + String.format("%.2f", total)
    }

    override fun getDefaultAddressFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun getDefaultAddressSuccess(orderUser: CreateOrderReq.OrderUser?) {
        // A null address also sets shippingId and userShipping to null, so a previous selection is
        // not kept in the request. When req itself is null, both writes are skipped.
        req?.shippingId = orderUser?.id
        req?.userShipping = orderUser
        if (orderUser == null) settleAdapter.setHeaderView(addAddressLayout())
        else settleAdapter.setHeaderView(getAddressLayout(orderUser))
    }

    /**
     * 新增地址
     */
    private fun addAddressLayout(): View {
        val addressView: View =
            layoutInflater.inflate(R.layout.goods_header_new_address, null)
        addressView.findViewById<ConstraintLayout>(
            R.id.addressCL
        ).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("select", true)
            ARouterHelper.openPath(this@SettleActivity, "/address/AddressesActivity", bundle)
        }
        return addressView
    }

    /**
     * 地址信息
     */
    private fun getAddressLayout(orderUser: CreateOrderReq.OrderUser): View {
        val addressView =
            layoutInflater.inflate(R.layout.goods_header_address_info, null)
        addressView.findViewById<ConstraintLayout>(
            R.id.addressCL
        ).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("select", true)
            ARouterHelper.openPath(this@SettleActivity, "/address/AddressesActivity", bundle)
        }
        IconUtils.setColor(
            addressView.findViewById<ImageView>(R.id.locationIV),
            resources.getColor(R.color.cl_fe5502)
        )
        val consignee: String = StringUtils.packNull(orderUser.consignee)
        addressView.findViewById<TextView>(R.id.consigneeTV).text = consignee

        val mobile: String = StringUtils.packNull(orderUser.contactsWay)
        addressView.findViewById<TextView>(R.id.mobileTV).text = mobile

        val builder = StringBuilder()
        val provinceName = orderUser.provinceName
        // Parts are joined with no separator. A null province, city or county is appended as an
        // empty string. Street and detail are skipped when null or empty, e.g. "A"+"B"+"C" gives
        // "ABC".
        builder.append(provinceName ?: "")
        builder.append(orderUser.cityName ?: "")
        builder.append(orderUser.countyName ?: "")
        val streetName = orderUser.streetName
        if (!streetName.isNullOrEmpty()) {
            builder.append(streetName)
        }
        val detail = orderUser.fullAddress
        if (!detail.isNullOrEmpty()) {
            builder.append(detail)
        }
        addressView.findViewById<TextView>(R.id.fullAddressTV).text = builder.toString()
        return addressView
    }

    override fun showLoadingUI() {
        // The popup is kept so that hideLoadingUI can dismiss it, and so that its presence marks a
        // request in progress.
        loadingV = XPopup.Builder(this).asLoading().show()
    }

    override fun createOrderFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun hideLoadingUI() {
        loadingV?.dismiss()
        // Clearing the field re-enables the submit button and back navigation.
        loadingV = null
    }

    override fun createOrderSuccess(payOrder: PayOrder) {
        // Shows the order-placed toast, then opens the order list with type set to
        // OrderStatus.WAIT_PAY.value.
        ToastUtils.showMessageLong(this, resources.getString(R.string.goods_place_an_order))
        val bundle = Bundle()
        val status = OrderStatus.WAIT_PAY
        bundle.putInt("type", status.value)
        ARouterHelper.openPath(this, "/order/OrderListActivity", bundle)
        // Closes the screen through onBackPressed. That only finishes the activity when loadingV
        // is already null, so hideLoadingUI must have run before this callback, or the screen
        // stays open.
        onBackPressed()
    }

    override fun onBackPressed() {
        // While a request is loading, a back press does nothing. Otherwise the keyboard is hidden
        // before the normal back handling runs.
        if (loadingV == null) {
            KeyBoardUtils.closeKeybord(submitOrderTV.windowToken, this)
            super.onBackPressed()
        }
    }

}
