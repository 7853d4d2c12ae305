/*
 * Shows the user's orders as a pager of status-filtered pages with a tab strip above it. initView
 * sets the action bar title, pairs seven order statuses with labels from a string array, and
 * connects the pager and the tab strip to those tabs. initData then opens the pending-payment tab
 * when the launching intent asks for it.
 */
package module.order.list

import android.os.Bundle

import kotlinx.android.synthetic.main.order_activity_order_list.*

import module.common.base.BaseActivity
import module.common.status.OrderStatus
import module.common.view.ActionBarView
import module.order.R

class OrderListActivity: BaseActivity<Nothing>() {

    override fun setPresenter(): Nothing? = null

    override fun getLayoutView(): Int =  R.layout.order_activity_order_list

    override fun initView(savedInstanceState: Bundle?) {
        val view = findViewById<ActionBarView>(R.id.actionBarView)
        view.setData(this,resources.getString(R.string.order_my_order))
        val tabList : MutableList<IndexEntity> =  mutableListOf()

        // The array needs at least seven entries, in the same order as the statuses added below.
        val tabs = resources.getStringArray(R.array.order_list_shop_tabs)
        tabList.add(IndexEntity(OrderStatus.ALL,tabs[0],true))  //全部
        tabList.add(IndexEntity(OrderStatus.WAIT_PAY,tabs[1]))  //"待支付"
        tabList.add(IndexEntity(OrderStatus.WAIT_DELIVER,tabs[2]))    //待发货
        tabList.add(IndexEntity(OrderStatus.WAIT_RECEIVE,tabs[3]))  //待收货
        tabList.add(IndexEntity(OrderStatus.WAIT_APPRAISE,tabs[4]))  //待评价
        tabList.add(IndexEntity(OrderStatus.FINIFSH,tabs[5]))  //完成
        tabList.add(IndexEntity(OrderStatus.CANCEL,tabs[6]))    //取消


        val fragmentAdapter = OrderFragmentAdapter(supportFragmentManager,tabList)
        contentVP.adapter = fragmentAdapter
        contentVP.offscreenPageLimit = tabs.size
        stl.setViewPager(contentVP,tabs)
    }

    override fun initData(savedInstanceState: Bundle?) {
       // Only WAIT_PAY switches tabs; any other value leaves the first tab showing.
       val type =  intent.getIntExtra("type",OrderStatus.ALL.value)
        if(type == OrderStatus.WAIT_PAY.value){
            stl.setCurrentTab(1)
        }
    }
}
