/*
 * Shows a store's activity list in a pull-to-refresh RecyclerView. initView reads storeId from the
 * arguments and sets up the adapter, and initData then asks the presenter for data. Results come
 * back through getDataResult, which replaces the whole list, and hideLoadingUI stops the refresh
 * spinner. Each refresh reloads with the same storeId and does no paging.
 */
package module.store.home.index.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.store_fragment_index_activity.*
import module.common.base.BaseFragment
import module.common.view.CommonEmptyView
import module.store.R

/**
 * 店铺主页-活动
 */
class StoreActivityFragment : BaseFragment<StoreActivityPresenter>(), StoreActivityContract.View {

    var position = 0

    var storeId: String? = null

    var activityGoodsAdapter = ActivityGoodsAdapter(arrayListOf())

    override fun setPresenter() = StoreActivityPresenter(context, this)
    override fun getLayoutView() = R.layout.store_fragment_index_activity
    override fun initData() {
        mPresenter.getData(storeId)
    }

    override fun initView() {
        if (arguments != null) {
            // storeId stays null when no arguments are given, and getData then receives null.
            storeId = arguments!!.getString("storeId")
        }
        srl.setRefreshHeader(ClassicsHeader(this.context))
        contentRV.layoutManager = LinearLayoutManager(this.context)
        contentRV.adapter = activityGoodsAdapter
        // Lets the empty view show even when the adapter has a header.
        activityGoodsAdapter.headerWithEmptyEnable = true
        contentRV.setItemViewCacheSize(50)
        activityGoodsAdapter.setEmptyView(CommonEmptyView(context!!))
        initListener()
    }

    private fun initListener() {
        srl.setOnRefreshListener { mPresenter.getData(storeId) }
    }

    override fun getDataResult(list: MutableList<ActivityEntity>?) {
        activityGoodsAdapter.setList(list)
    }

    override fun hideLoadingUI() {
        if (srl.isRefreshing) srl.finishRefresh()
    }
}
