/*
 * Shows a two-column grid of Live items that the presenter fetches page by page, keyed by the
 * banner type code, act id and category id read from this fragment's arguments. Pull-to-refresh
 * resets the presenter's page and fetches again, while scrolling to the end fetches the next page
 * with the same three keys. The presenter reports back through getDataSuccess, getGoodsListFail
 * and hideLoadingView, and its isRefresh state decides whether results replace the list or are
 * appended. Tapping a cell opens the live detail route with that item.
 */
package module.activity.index.live.index

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_fragment_live_index.*

import module.activity.R
import module.activity.index.adapter.ActivityLiveAdapter
import module.common.base.BaseFragment
import module.common.data.entiry.Banner
import module.common.data.entiry.Live
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.GsonUtils
import module.common.utils.LogUtils
import module.common.utils.ToastUtils
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration

class LiveChildIndexFragment : BaseFragment<IndexPresenter>(), IndexContract.View {

    /**
     * The presenter gets this fragment as its view, so its results come back into the callbacks
     * below.
     */
    override fun setPresenter(): IndexPresenter = IndexPresenter(context, this)

    /**
     * Starts empty; rows only arrive through setList or addData in getDataSuccess.
     */
    val liveAdapter: ActivityLiveAdapter = ActivityLiveAdapter(ArrayList())

    override fun getLayoutView(): Int {
        return R.layout.activity_fragment_live_index
    }

    var banner: Banner? = null
    var cateId: String? = null

    /**
     * The arguments "entity" and "cateId" are read once here and reused for every later fetch.
     */
    override fun initData() {
        this.banner = arguments?.getParcelable("entity")
        LogUtils.i("banner=" + GsonUtils.toJson(this.banner))
        this.cateId = arguments?.getString("cateId")
        LogUtils.i("cateId=" + this.cateId)

        // With no banner argument, bannerTypeCode and actId are passed as null and the request is
        // still made.
        mPresenter.getData(this.banner?.bannerTypeCode, this.banner?.actId, this.cateId)
    }

    override fun initView() {
        srl.setRefreshHeader(ClassicsHeader(context))
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // The page is reset before fetching so the response is handled as a refresh and
                // replaces the list.
                mPresenter.resetPage()

                mPresenter.getData(this@LiveChildIndexFragment.banner?.bannerTypeCode,
                        this@LiveChildIndexFragment.banner?.actId,
                        this@LiveChildIndexFragment.cateId)
            }
        })

        contentRV.layoutManager = GridLayoutManager(context, 2)
        contentRV.adapter = liveAdapter

        // 12dp is converted to pixels once and used both as the gap between cells and as the outer
        // margin.
        val space = DensityUtil.dip2px(this.context, 12F)
        val decoration = GridSpaceDecoration(liveAdapter, space, 2)
        decoration.setMargin(space)
        contentRV.addItemDecoration(decoration)

        liveAdapter.setEmptyView(CommonEmptyView(context!!))

        // No page reset here, so the fetch continues from the presenter's current page.
        liveAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getData(this@LiveChildIndexFragment.banner?.bannerTypeCode,
                    this@LiveChildIndexFragment.banner?.actId,
                    this@LiveChildIndexFragment.cateId)
        }


        liveAdapter.setOnItemClickListener { _, _, position ->
            val item = liveAdapter.getItem(position)

            val bundle = Bundle()
            bundle.putParcelable("entity", item)
            ARouterHelper.openPath(context, "/live/LiveDetailActivity", bundle)
        }
    }


    /**
     * During a refresh only the toast is shown; during load-more the footer is marked failed so
     * the user can retry.
     */
    override fun getGoodsListFail(message: String?) {
        ToastUtils.setMessage(context, message)

        if (!mPresenter.isRefresh())
            liveAdapter.loadMoreModule.loadMoreFail()
    }

    /**
     * Only stops the header spinner when a pull-to-refresh is actually running.
     */
    override fun hideLoadingView() {
        if (srl.isRefreshing)
            srl.finishRefresh()
    }

    /**
     * A refresh replaces the whole list, even with null. On a later page, an empty or null result
     * calls loadMoreEnd and stops further loading. For example, 10 items are appended after
     * loadMoreComplete, but 0 items end paging.
     */
    override fun getDataSuccess(list: List<Live>?) {
        if (mPresenter.isRefresh())
            liveAdapter.setList(list)
        else {
            if (list.isNullOrEmpty())
                liveAdapter.loadMoreModule.loadMoreEnd()
            else {
                liveAdapter.loadMoreModule.loadMoreComplete()
                liveAdapter.addData(list)
            }
        }
    }

}
