/*
 * Shows the order-confirmation screen: a vertical list backed by settleAdapter, whose header is
 * either a prompt to add an address or a card with the consignee, phone and address. initData asks
 * the presenter for the default address. That reply, or a later message event of type 33, goes
 * through getDefaultAddressSuccess, which rebuilds the header. Both header variants open the
 * address list route with select set to true. The total label is written only when
 * computeTotalPriceResult is called; nothing here requests a total or submits an order.
 */
package module.goods.settle.Base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.goods_activity_settle.*

import module.common.base.BaseActivity
import module.common.data.request.CreateOrderReq
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.IconUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.LinearSpaceDecoration
import module.goods.R
import module.goods.settle.SettleAdapter

/**
 * Open so that other screens can subclass it; SetTextI18n is suppressed because label texts are
 * built by concatenation, as the price label is.
 */
@SuppressLint("SetTextI18n")
open class BaseSettleActivity : BaseActivity<BaseSettlePresenter>(), BaseSettleContract.View {

    /**
     * 结算列表
     */
    val settleAdapter: SettleAdapter = SettleAdapter(arrayListOf())

    /**
     * The base class handles the event first. For type 33, obj must be a non-null OrderUser,
     * otherwise the cast throws; the header is then rebuilt exactly as for a presenter result.
     */
    override fun disposeMessageEvent(event: MessageEvent) {
        super.disposeMessageEvent(event)
        // 选择了收货地址
        if (event.type == 33) {
            val user = event.obj as CreateOrderReq.OrderUser
            getDefaultAddressSuccess(user)
        }
    }

    override fun setPresenter(): BaseSettlePresenter {
        return BaseSettlePresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_activity_settle
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.goods_confirm_order))
        contentRV.layoutManager = LinearLayoutManager(this)
        contentRV.adapter = settleAdapter
        // Keeps up to 100 off-screen item views cached instead of rebinding them while scrolling.
        contentRV.setItemViewCacheSize(100)
        // The dp_10 dimension in pixels, truncated to an int, is the spacing the decoration
        // applies between rows.
        val space = resources.getDimension(R.dimen.dp_10).toInt()
        val itemDecoration = LinearSpaceDecoration(settleAdapter, space)
        contentRV.addItemDecoration(itemDecoration)
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getDefaultAddress()
    }

    @SuppressLint("DefaultLocale")
    override fun computeTotalPriceResult(total: Float) {
        // Formats with two decimals in the default locale, e.g. 12.5 gives ￥12.50 and 3 gives
        // ￥3.00.
        totalPriceTV.text = "￥" + String.format("%.2f", total)
    }

    override fun getDefaultAddressFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    /**
     * Null means no address is known, so the add-address prompt becomes the header; otherwise the
     * filled address card does. A fresh header view is inflated on every call.
     */
    override fun getDefaultAddressSuccess(orderUser: CreateOrderReq.OrderUser?) {
        if (orderUser == null) settleAdapter.setHeaderView(addAddressLayout())
        else settleAdapter.setHeaderView(getAddressLayout(orderUser))
    }

    /**
     * 新增地址
     */
    private fun addAddressLayout(): View {
        // Inflated without a parent view; the adapter takes it as its header.
        val addressView: View =
            layoutInflater.inflate(R.layout.goods_header_new_address, null)
        addressView.findViewById<ConstraintLayout>(
            R.id.addressCL
        ).setOnClickListener {
            // Same extras as the address card's click handler, so both headers open the address
            // list identically.
            val bundle = Bundle()
            bundle.putBoolean("select", true)
            ARouterHelper.openPath(this@BaseSettleActivity, "/address/AddressesActivity", bundle)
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
            ARouterHelper.openPath(this@BaseSettleActivity, "/address/AddressesActivity", bundle)
        }
        IconUtils.setColor(
            addressView.findViewById<ImageView>(R.id.locationIV),
            resources.getColor(R.color.cl_fe5502)
        )
        // The result is a non-null String, so it can go straight into the TextView.
        val consignee: String = StringUtils.packNull(orderUser.consignee)
        addressView.findViewById<TextView>(R.id.consigneeTV).text = consignee

        val mobile: String = StringUtils.packNull(orderUser.contactsWay)
        addressView.findViewById<TextView>(R.id.mobileTV).text = mobile

        val builder = StringBuilder()
        val provinceName = orderUser.provinceName
        // Parts are joined with no separator. A null province, city or county is appended as "" not
        // "null". Street and detail are skipped when null or empty.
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

}
