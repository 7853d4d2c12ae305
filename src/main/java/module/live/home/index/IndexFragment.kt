/*
 * Shows one category's live items in a two-column grid with pull-to-refresh and load-more. The
 * category comes from the fragment arguments, and requestData asks the presenter for the next
 * page. The presenter answers through getLiveDataSuccess, getLiveDataFail or hideLoadingUI. A
 * refresh and event 39 reset the presenter's page first, so the next result replaces the list.
 */
package module.live.home.index

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.live_fragment_index.*
import module.common.base.BaseFragment
import module.common.data.entiry.GoodsCategory
import module.common.data.entiry.Live
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration
import module.live.R

class IndexFragment : BaseFragment<IndexPresenter>(), IndexContract.View {
    var goodsCategory: GoodsCategory? = null
    var indexAdapter: IndexAdapter =
        IndexAdapter()

    override fun setPresenter(): IndexPresenter {
        return IndexPresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.live_fragment_index
    }

    override fun disposeMessageEvent(event: MessageEvent) {
        super.disposeMessageEvent(event)
        // Event 56 carries a Live whose num updates the matching item in the adapter data. The
        // presenter reports that item's position back through updateLookNumberByIdSuccess.
        when (event.type) {
            39 -> {
                mPresenter.resetPage()
                requestData()
            }
            56 -> {
                val live = event.obj as Live
                mPresenter.updateLookNumberById(indexAdapter.data, live.id, live.num)
            }
        }
    }

    override fun initData() {
        // The key must match the one HomePagerAdapter writes. Without it, the id sent to the
        // presenter is null.
        goodsCategory = arguments?.getParcelable("category")
        requestData()
    }

    override fun initView() {
        initRefreshView()
        contentRV.layoutManager = GridLayoutManager(context, 2)
        contentRV.adapter = indexAdapter
        // The same 14 dp pixel value is passed both as the decoration spacing and to setMargin.
        val dp = DensityUtil.dip2px(context, 14f)
        GridSpaceDecoration(indexAdapter, dp, 2).apply { setMargin(dp) }.let {
            contentRV.addItemDecoration(it)
        }
        indexAdapter.loadMoreModule.setOnLoadMoreListener {
            requestData()
        }
        indexAdapter.setOnItemClickListener { adapter, view, position ->
            val indexEntity = indexAdapter.getItem(position)
            val bundle = Bundle()
            bundle.putParcelable("entity", indexEntity.live)
            ARouterHelper.openPath(activity, "/live/LiveDetailActivity", bundle)

        }

    }

    private fun initRefreshView() {
        srl.setRefreshHeader(ClassicsHeader(context))
        srl.setOnRefreshListener {
            mPresenter.resetPage()
            requestData()
        }
    }


    private fun requestData() {
        mPresenter.getLiveData(goodsCategory?.id)
    }

    override fun getLiveDataFail(message: String?) {
        indexAdapter.loadMoreModule.loadMoreFail()
    }

    override fun updateLookNumberByIdSuccess(position: Int) {
        indexAdapter.notifyItemChanged(position)
    }

    override fun hideLoadingUI() {
        if (srl.isRefreshing) {
            srl.finishRefresh()
        }
    }

    /**
     * mPresenter.isRefresh chooses between replacing and appending. A refresh replaces the whole
     * list. Otherwise a non-empty page is appended and load-more completes, while an empty page
     * ends load-more.
     */
    override fun getLiveDataSuccess(liveList: MutableList<IndexEntity>?) {
        if (mPresenter.isRefresh) {
            indexAdapter.setList(liveList)
        } else {
            if (liveList.isNullOrEmpty()) {
                indexAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                indexAdapter.addData(liveList)
                indexAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // The empty view is set only when the adapter holds no items after the update.
        if (indexAdapter.data.isEmpty()) {
            indexAdapter.setEmptyView(CommonEmptyView(context!!))
        }
    }

}
