/*
 * Shows the user's saved addresses in a pull-to-refresh list, loaded through AddressesPresenter,
 * which answers through getAddressesSuccess, getAddressesFail and hideUI. initData reads the
 * "select" extra and starts an auto-refresh, whose listener asks the presenter for addresses.
 * Tapping the edit icon opens the add-address route with that row's Address, while the top add
 * button and the empty view open the same route with no argument. In select mode, tapping a row
 * copies it into an order user, posts it on EventBus and closes the screen. An incoming event of
 * type 30 reloads the list.
 */
package module.address.list

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.address.R
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import module.common.base.BaseActivity
import module.common.data.entiry.Address
import module.common.data.request.CreateOrderReq
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.StatusBarUtils
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import module.common.view.LinearDividerDecoration
import org.greenrobot.eventbus.EventBus

class AddressesActivity : BaseActivity<AddressesPresenter>(), AddressesContract.View {

    /**
     * Set from the "select" intent extra in initData, and when it is false a row tap does nothing.
     */
    var selectOperation: Boolean = false
    /**
     * Starts empty and is replaced as a whole by setNewData on each successful load.
     */
    val addressAdapter = AddressAdapter(arrayListOf())

    /**
     * The base class handles the event first, and here only type 30 is acted on.
     */
    override fun disposeMessageEvent(event: MessageEvent) {
        super.disposeMessageEvent(event)

        when (event.type) {
            30 -> {
                // Calls the presenter directly rather than autoRefresh, so this reload does not go
                // through the refresh header's listener.
                mPresenter.getAddresses()
            }
        }
    }

    override fun setPresenter(): AddressesPresenter = AddressesPresenter(this, this)

    override fun getLayoutView(): Int = R.layout.address_activity_addresses


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ActionBarView>(R.id.actionBarView).setData(this, resources.getString(R.string.address_list_manage))

        StatusBarUtils.setMarginStatusBarHeight(this, findViewById<TextView>(R.id.addTV))
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshHeader(ClassicsHeader(this))
        findViewById<RecyclerView>(R.id.contentRV).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.contentRV).adapter = addressAdapter

        val marginSize = resources.getDimension(R.dimen.dp_12).toInt()
        val decoration = LinearDividerDecoration(
            addressAdapter,
            ColorDrawable(resources.getColor(R.color.cl_f5f5f5)),
            resources.getDimension(R.dimen.dp_1).toInt(),
            marginSize,
            marginSize
        )
        findViewById<RecyclerView>(R.id.contentRV).addItemDecoration(decoration)

        // BaseQuickAdapter only delivers child clicks for registered ids, so without this the
        // listener below never fires for modifyIV.
        addressAdapter.addChildClickViewIds(R.id.modifyIV)
        addressAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if(view.id == R.id.modifyIV) {
                    val item = addressAdapter.getItem(position)
                    // The tapped Address is passed as a parcelable under the key "address".
                    ARouterHelper.openPath(this@AddressesActivity, "/address/AddAddressActivity", Bundle().apply {
                        this.putParcelable("address", item)
                    })
                }
            }
        })

        addressAdapter.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                val item = addressAdapter.getItem(position)
                // Outside select mode the row tap is ignored.
                if(selectOperation) {
                    val orderUser = CreateOrderReq.OrderUser()

                    orderUser.zipCode = item.zipCode
                    orderUser.id = item.id
                    orderUser.countyName = item.countyName
                    orderUser.cityName = item.cityName
                    orderUser.provinceName = item.provinceName
                    orderUser.fullAddress = item.fullAddress
                    orderUser.streetName = item.streetName

                    // countyCode, cityCode and provinceCode are held as strings on Address but as Int
                    // on OrderUser, so toInt() throws NumberFormatException if any is not a plain
                    // decimal number.
                    orderUser.countyCode = item.countyCode.toInt()
                    orderUser.cityCode = item.cityCode.toInt()
                    orderUser.provinceCode = item.provinceCode.toInt()
                    orderUser.consignee = item.consignee
                    orderUser.contactsWay = item.contactsWay
                    orderUser.userId = item.userId
                    orderUser.remark = item.remark
                    orderUser.checkStatus = item.checkStatus
                    //通知订单页面修改收货地址
                    val messageEvent = MessageEvent(33).apply {
                        obj = orderUser
                    }
                    EventBus.getDefault().post(messageEvent)

                    // Leaving right after posting returns the user to the screen that opened this
                    // one in select mode.
                    onBackPressed()
                }
            }
        })

        findViewById<TextView>(R.id.addTV).setOnClickListener {
            ARouterHelper.openPath(this, "/address/AddAddressActivity")
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            mPresenter.getAddresses()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Defaults to false, so a launch without the extra is plain list management.
        selectOperation = intent.getBooleanExtra("select", false)
        // Starts the refresh after a 100 ms delay, and the refresh listener set in initView then
        // calls getAddresses.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh(100)
    }

    override fun getAddressesFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun getAddressesSuccess(addresses: MutableList<Address>?) {
        addressAdapter.setNewData(addresses)
        // The empty view is attached only when the loaded list is null or empty, and
        // BaseQuickAdapter shows it only while its data is empty.
        if(addressAdapter.data.isNullOrEmpty()) {
            addressAdapter.setEmptyView(getEmptyView())
        }
    }

    private fun getEmptyView(): View {
        val emptyView = layoutInflater.inflate(R.layout.address_emptyview_list, null)

        // This addTV belongs to the inflated empty layout, not to the activity's own add button.
        emptyView.findViewById<TextView>(R.id.addTV).apply {
            setOnClickListener {
                ARouterHelper.openPath(this@AddressesActivity, "/address/AddAddressActivity")
            }
        }
        return emptyView
    }

    override fun hideUI() {
        // Checking isRefreshing first means hideUI does nothing when a load was not started by the
        // refresh header, such as the type-30 reload.
        if(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).isRefreshing) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        }
    }
}
