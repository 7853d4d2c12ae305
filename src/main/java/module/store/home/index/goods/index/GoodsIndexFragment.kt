/*
 * Shows one store's goods of a single page type as a two-column grid with pull-to-refresh and
 * load-more. Both gestures call GoodsIndexPresenter.getStoreGoods with the same type and storeId,
 * but the refresh path first calls resetPage. The presenter's isRefresh later decides whether
 * results replace or extend the list, and results come back through getStoreGoodsSuccess or
 * getStoreGoodsFail.
 */
package module.store.home.index.goods.index

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.store_fragment_goods_home_index.*

import module.common.base.BaseFragment
import module.common.data.entiry.Goods
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration
import module.store.R
import module.store.home.index.goods.PageType

class GoodsIndexFragment : BaseFragment<GoodsIndexPresenter>(), GoodsIndexContract.View {

    var storeId: String? = null
    /**
     * Defaults to POPULARITY, which is also what getInt yields when the arguments lack a type key,
     * since POPULARITY is 0.
     */
    var type: Int = PageType.POPULARITY.value

    val goodsAdapter: StoreGoodsAdapter = StoreGoodsAdapter(arrayListOf())

    override fun getLayoutView(): Int {
        return R.layout.store_fragment_goods_home_index
    }

    override fun setPresenter(): GoodsIndexPresenter {
        return GoodsIndexPresenter(context, this)
    }

    override fun initData() {
        mPresenter.getStoreGoods(type, storeId)
    }

    override fun initView() {
        if (arguments != null) {
            storeId = arguments!!.getString("storeId")
            type = arguments!!.getInt("type")
        }

        // Only fast-shipment pages turn on the item label in StoreGoodsAdapter.
        if (type == PageType.FAST_SHIPMENTS.value) {
            goodsAdapter.fastShipments = true
        }

        srl.setRefreshHeader(ClassicsHeader(context))
        srl.setDragRate(1f)
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.resetPage()
                mPresenter.getStoreGoods(type, storeId)
            }
        })

        contentRV.layoutManager = GridLayoutManager(context, 2)
        contentRV.adapter = goodsAdapter
        // The same 12dp pixel value serves as the gap between cells and as the outer margin.
        val spaceValue = DensityUtil.dip2px(context, 12f)
        val gridSpaceDecoration = GridSpaceDecoration(goodsAdapter, spaceValue, 2)
        gridSpaceDecoration.setMargin(spaceValue)
        contentRV.addItemDecoration(gridSpaceDecoration)

        goodsAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                mPresenter.getStoreGoods(type, storeId)
            }
        })

        goodsAdapter.setOnItemClickListener { adapter, view, position ->
            val data = goodsAdapter.getItem(position)
            ARouterHelper.toGoodsDetail(context, data.id, data.actId)
        }

    }

    override fun hideLoadingUI() {
        if (srl.isRefreshing) srl.finishRefresh()
    }

    override fun getStoreGoodsSuccess(data: List<Goods>?) {
        // A refresh replaces the whole list, even with null data. On a load-more page, an empty or
        // null result marks the end of the list instead of appending.
        if (mPresenter.isRefresh()) {
            goodsAdapter.setList(data)
        } else {
            if (data.isNullOrEmpty()) {
                goodsAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                goodsAdapter.addData(data)
                goodsAdapter.loadMoreModule.loadMoreComplete()
            }
        }

        // This check runs after both branches, so an empty first page or a refresh that clears the
        // list shows the empty view.
        if (goodsAdapter.data.isNullOrEmpty()) goodsAdapter.setEmptyView(CommonEmptyView(context!!))
    }

    override fun getStoreGoodsFail() {
        // Only the load-more footer is marked failed here; the refresh header is closed in
        // hideLoadingUI.
        goodsAdapter.loadMoreModule.loadMoreFail()
    }

}
