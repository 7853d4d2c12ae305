/*
 * Shows a two-column grid of goods or videos for one list category, chosen by the "type" intent
 * extra, and pages data through GoodsListPresenter. initData reads the category, sets the title,
 * wires load-more except for video and requests the first page. Pull-to-refresh resets the
 * presenter's page and reloads. Results return through getDataSuccess, which replaces or appends
 * depending on mPresenter.isRefresh. getDataFail marks the load-more as failed, and hideLoadingUI
 * closes the refresh header. A tap on a row opens a detail screen chosen by the same category.
 */
package module.goods.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.goods_activity_goods_list.*
import module.common.base.BaseActivity
import module.common.type.GoodsListType
import module.common.type.GoodsType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration
import module.goods.R

class GoodsListActivity : BaseActivity<GoodsListPresenter>(), GoodsListContract.View {

    /**
     * Starts as GROUP_BUYING and is overwritten from the intent in initData. The refresh,
     * load-more and click listeners read it at event time.
     */
    var mType = GoodsListType.GROUP_BUYING.value

    /**
     * Built at construction, so it exists before either init method touches it.
     */
    val mAdapter = GoodsMultiAdapter()

    override fun setPresenter(): GoodsListPresenter {
        return GoodsListPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_activity_goods_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, "")
        srl.setRefreshHeader(ClassicsHeader(this))
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // resetPage must come before getData so the reload starts from the first page.
                // getDataSuccess then relies on mPresenter.isRefresh to replace the list instead
                // of appending.
                mPresenter.resetPage()
                mPresenter.getData(mType)
            }
        })

        contentRV.layoutManager = GridLayoutManager(this, 2)
        contentRV.adapter = mAdapter
        // Spacing is 12 dp between cells. The span count 2 must match the GridLayoutManager's, or
        // the spacing will not line up with the columns.
        val spaceDecoration =
            GridSpaceDecoration(mAdapter, DensityUtil.dip2px(this, 12F), 2)
        contentRV.addItemDecoration(spaceDecoration)

        // getItem results are handled as nullable, so the ids passed on may be null. A category
        // matching none of the branches makes the tap do nothing.
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val goodsEntity = mAdapter.getItem(position)
            // Group buying and seckill pass an explicit GoodsType. Video opens by merchantId with an
            // empty first argument. The other types pass only goodsId and actId.
            if (mType == GoodsListType.GROUP_BUYING.value) {
                ARouterHelper.toGoodsDetail(
                    this,
                    goodsEntity?.goods?.goodsId, goodsEntity?.goods?.actId,
                    GoodsType.GROUP_BUYING.value
                )
            } else if (mType == GoodsListType.VIDEO.value) {
                ARouterHelper.toGoodsVideoDetail(
                    this, "",
                    goodsEntity?.video?.merchantId
                )
            } else if (mType == GoodsListType.NEW_GOODS.value) {
                ARouterHelper.toGoodsDetail(
                    this, goodsEntity?.goods?.goodsId,
                    goodsEntity?.goods?.actId
                )
            } else if (mType == GoodsListType.HOT_SALE.value) {
                ARouterHelper.toGoodsDetail(
                    this, goodsEntity?.goods?.goodsId,
                    goodsEntity?.goods?.actId
                )
            } else if (mType == GoodsListType.TIME_LIMIT.value) {
                ARouterHelper.toGoodsDetail(
                    this, goodsEntity?.goods?.goodsId,
                    goodsEntity?.goods?.actId
                )
            } else if (mType == GoodsListType.MERCHANT.value) {
                ARouterHelper.toGoodsDetail(
                    this, goodsEntity?.goods?.goodsId,
                    goodsEntity?.goods?.actId
                )
            } else if (mType == GoodsListType.HISTORY.value) {
                ARouterHelper.toGoodsDetail(
                    this, goodsEntity?.goods?.goodsId,
                    goodsEntity?.goods?.actId
                )
            } else if (mType == GoodsListType.SECKILL.value) {
                ARouterHelper.toGoodsDetail(
                    this, goodsEntity?.goods?.goodsId,
                    goodsEntity?.goods?.actId, GoodsType.SECKILL.value
                )
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mType = intent.getIntExtra("type", GoodsListType.GROUP_BUYING.value)
        // Tells the adapter whether these are group-buying rows; it is set before the first
        // request.
        mAdapter.groupBuying = mType == GoodsListType.GROUP_BUYING.value
        mPresenter.getData(mType)
        if (mType == GoodsListType.GROUP_BUYING.value) {
            actionBarView.setTitle(resources.getString(R.string.goods_group_buying))
        } else if (mType == GoodsListType.VIDEO.value) {
            actionBarView.setTitle(resources.getString(R.string.goods_video_rankings))
        } else if (mType == GoodsListType.NEW_GOODS.value) {
            actionBarView.setTitle(resources.getString(R.string.goods_new_goods))
        } else if (mType == GoodsListType.HOT_SALE.value) {
            actionBarView.setTitle(resources.getString(R.string.goods_hot_sale))
        } else if (mType == GoodsListType.TIME_LIMIT.value) {
            actionBarView.setTitle(resources.getString(R.string.goods_time_limit))
        } else if (mType == GoodsListType.MERCHANT.value) {
            actionBarView.setTitle(resources.getString(R.string.goods_merchant))
        } else if (mType == GoodsListType.HISTORY.value) {
            actionBarView.setTitle(resources.getString(R.string.goods_history))
        } else if (mType == GoodsListType.SECKILL.value) {
            actionBarView.setTitle(resources.getString(R.string.goods_seckill))
        }
        // The video list gets no load-more listener, so it shows only what the first request and
        // later refreshes return.
        if (mType != GoodsListType.VIDEO.value) {
            mAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    mPresenter.getData(mType)
                }
            })
        }
    }

    override fun getDataSuccess(data: List<GoodsEntity>?) {
        if (mPresenter.isRefresh) {
            // In refresh mode the whole list is replaced by this page.
            mAdapter.setList(data)
        } else {
            // An empty page while appending ends paging and shows the no-more footer. A non-empty
            // page completes the load-more and is appended.
            if (data.isNullOrEmpty()) {
                mAdapter.loadMoreModule.loadMoreEnd()
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
                mAdapter.addData(data)
            }
        }
        // The empty view is set only when the adapter holds no rows after the update, for example
        // when the first page comes back empty.
        if (mAdapter.data.isEmpty()) {
            mAdapter.setEmptyView(CommonEmptyView(this@GoodsListActivity))
        }
    }

    override fun getDataFail(message: String?) {
        // Marks load-more as failed whichever request failed. The refresh header is closed
        // separately through hideLoadingUI.
        mAdapter.loadMoreModule.loadMoreFail()
    }

    override fun hideLoadingUI() {
        // finishRefresh is called only while a refresh is running, so load-more requests leave the
        // header alone.
        if (srl.isRefreshing) {
            srl.finishRefresh()
        }
    }
}
