/*
 * Shows a two-column grid of goods videos fetched through the presenter with the banner's type
 * code, activity id and a category id taken from the fragment arguments. Pull-to-refresh resets
 * the presenter's paging and repeats the fetch, and reaching the list end repeats it without a
 * reset. Replies come back through getDataSuccess, getGoodsListFail and hideLoadingView, where the
 * presenter's isRefresh() decides whether results replace the list or are appended.
 */
package module.activity.index.video.index

import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_fragment_live_index.*
import module.activity.R
import module.activity.index.adapter.ActivityVideoAdapter
import module.common.base.BaseFragment
import module.common.data.entiry.Banner
import module.common.data.entiry.GoodsVideo
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.GsonUtils
import module.common.utils.LogUtils
import module.common.utils.ToastUtils
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration

/**
 * 儿童主义父类首页--视频
 */
class VideoChildIndexFragment :
    BaseFragment<IndexPresenter>(),
    IndexContract.View {

    var banner: Banner? = null
    var cateId: String? = null

    override fun setPresenter() = IndexPresenter(context, this)

    override fun getLayoutView() = R.layout.activity_fragment_live_index

    override fun initData() {
        // These fields are read once here and reused by all three fetch calls, so a missing
        // "entity" sends null for both banner values.
        banner = arguments?.getParcelable("entity")
        LogUtils.i("banner=" + GsonUtils.toJson(banner))

        cateId = arguments?.getString("cateId")
        LogUtils.i("cateId=$cateId")

        mPresenter.getData(
            banner?.bannerTypeCode,
            banner?.actId,
            cateId
        )
    }

    override fun initView() {
        srl.setRefreshHeader(ClassicsHeader(context))
        srl.setOnRefreshListener {
            // Paging is reset before the same request is repeated, and the reply goes through
            // getDataSuccess like any other.
            mPresenter.resetPage()
            mPresenter.getData(
                banner?.bannerTypeCode,
                banner?.actId,
                cateId
            )

        }

        contentRV.layoutManager = GridLayoutManager(context, 2)
        contentRV.adapter = videoAdapter

        // 12dp in pixels serves both as the gap between the two columns and as the outer margin.
        val dividerHeight = DensityUtil.dip2px(context, 12f)
        contentRV.addItemDecoration(
            GridSpaceDecoration(
                videoAdapter,
                dividerHeight,
                2
            ).apply { setMargin(dividerHeight) }
        )

        videoAdapter.setEmptyView(CommonEmptyView(context!!))
        // No reset here, so the presenter's current page state decides what this repeated call
        // fetches.
        videoAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getData(
                banner?.bannerTypeCode,
                banner?.actId,
                cateId
            )
        }

        videoAdapter.setOnItemClickListener { adapter, view, position ->
            val item = videoAdapter.getItem(position)
            // getItem may return null, so both ids are passed on as nullable.
            ARouterHelper.toGoodsVideoDetail(context, item?.goodsId, item?.merchantId)
        }
    }

    /**
     * A property initializer runs at construction, so the adapter exists before initView uses it
     * despite being declared below.
     */
    val videoAdapter = ActivityVideoAdapter(ArrayList())

    override fun getGoodsListFail(message: String?) {
        ToastUtils.setMessage(context, message)
        // Only a load-more failure switches the footer to its failed state; a failed refresh shows
        // just the toast.
        if (!mPresenter.isRefresh()) {
            videoAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun hideLoadingView() {
        if (srl.isRefreshing) {
            srl.finishRefresh()
        }
    }

    override fun getDataSuccess(list: List<GoodsVideo>?) {
        if (mPresenter.isRefresh()) {
            videoAdapter.setList(list)
        } else {
            // A null or empty page ends paging; otherwise the footer is reset before the new items
            // are appended.
            if (list.isNullOrEmpty()) {
                videoAdapter.loadMoreModule.loadMoreEnd()
            } else {
                videoAdapter.loadMoreModule.loadMoreComplete()
                videoAdapter.addData(list)
            }
        }
    }
}
