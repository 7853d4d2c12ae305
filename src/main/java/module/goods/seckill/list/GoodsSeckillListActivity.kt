/*
 * Shows seckill goods in a two-column grid with pull-to-refresh and paged loading. A pull resets
 * the presenter's page and requests the list, while reaching the end requests more with the same
 * call. Results return through getSeckillsSuccess, which reads the presenter's isRefresh flag to
 * decide between replacing and appending. Failures mark the load-more footer as failed. The first
 * load starts by auto-refreshing the layout, so it goes through the same refresh listener.
 */
package module.goods.seckill.list

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.scwang.smart.refresh.header.ClassicsHeader

import kotlinx.android.synthetic.main.goods_activity_goods_list.*

import module.common.base.BaseActivity
import module.common.data.entiry.Goods
import module.common.type.GoodsType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration
import module.goods.R

/**
 * 商品列表页
 */
class GoodsSeckillListActivity : BaseActivity<GoodsSeckillListPresenter>(), GoodsSeckillListContract.View {
    /**
     * Created in the init block when the activity is constructed, so it already exists when
     * initView attaches it to the list.
     */
    val mAdapter: SeckillAdapter
    override fun setPresenter(): GoodsSeckillListPresenter {
        return GoodsSeckillListPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_activity_goods_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.goods_seckill))
        srl.setRefreshHeader(ClassicsHeader(this))
        // Every pull resets the page before requesting; the load-more path only calls getSeckills.
        srl.setOnRefreshListener { mPresenter.resetPage()
            mPresenter.getSeckills()
        }
        contentRV.layoutManager = GridLayoutManager(this, 2)
        contentRV.adapter = mAdapter
        // Spacing is 12dp converted to pixels, and the span count of 2 matches the grid layout
        // manager.
        val gridDecoration = GridSpaceDecoration(mAdapter,
                DensityUtil.dip2px(this, 12F), 2)
        contentRV.addItemDecoration(gridDecoration)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val goods = mAdapter.getItem(position)
            // The item may be null, so the ids are passed on as nullable, tagged with the seckill
            // goods type.
            ARouterHelper.toGoodsDetail(this@GoodsSeckillListActivity, goods?.goodsId, goods?.actId,GoodsType.SECKILL.value)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener { mPresenter.getSeckills() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        srl.autoRefresh()
    }

    /**
     * In refresh mode the list is replaced, even with null. On load-more, a null or empty page
     * ends paging; otherwise the footer is completed and the items are appended.
     */
    override fun getSeckillsSuccess(goodsList: List<Goods>?) {
        if (mPresenter.isRefresh) {
            mAdapter.setList(goodsList)
        } else {
            if (goodsList == null || goodsList.isEmpty()) {
                mAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
                mAdapter.addData(goodsList)
            }
        }
        // This check runs after either path, so an empty first page or an empty refresh shows the
        // common empty view.
        if (mAdapter.data.isEmpty()) {
            mAdapter.setEmptyView(CommonEmptyView(this))
        }
    }

    /**
     * Only the load-more footer is updated here; the refresh header is closed through
     * hideLoadingUI.
     */
    override fun getSeckillsFail(message: String?) {
        mAdapter.loadMoreModule.loadMoreFail()
    }

    override fun hideLoadingUI() {
        if (srl.isRefreshing) {
            srl.finishRefresh()
        }
    }

    init {
        mAdapter = SeckillAdapter(ArrayList())
    }
}
