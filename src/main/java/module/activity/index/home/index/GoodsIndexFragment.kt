/*
 * Shows a two-column grid of goods for the banner and optional category id passed in the
 * arguments, loads them through the presenter and opens a goods detail screen on tap. initData
 * sends the first request, and each load-more event repeats it with the same three values. The
 * presenter answers through getGoodsListSuccess or getGoodsListFail. Its isRefresh flag decides
 * whether a result replaces the list or is appended to it.
 */
package module.activity.index.home.index

import kotlinx.android.synthetic.main.activity_fragment_goods_index.*

import androidx.recyclerview.widget.GridLayoutManager

import module.activity.MeetingPlaceType
import module.activity.R
import module.common.adapter.GoodsAdapter
import module.common.base.BaseFragment
import module.common.data.entiry.Banner
import module.common.data.entiry.Goods
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.ToastUtils
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration

class GoodsIndexFragment : BaseFragment<GoodsIndexPresenter>(), GoodsIndexContract.View {

    val goodsAdapter = GoodsAdapter(mutableListOf())

    var meetingPlaceType: Int? = MeetingPlaceType.MP_MAIN.ordinal
    var banner: Banner? = null
    var cateId: String? = null

    override fun setPresenter() = GoodsIndexPresenter(context, this)

    override fun getLayoutView() = R.layout.activity_fragment_goods_index

    override fun initData() {
        // These are read before the first request because the banner fields and cateId are its
        // only inputs; a missing bundle leaves both null and the request is still sent with null
        // values.
        banner = arguments?.getParcelable("entity")
        cateId = arguments?.getString("cateId")

        mPresenter.getGoodsList(banner?.bannerTypeCode, banner?.actId, cateId)
    }

    override fun initView() {
        contentRV.layoutManager = GridLayoutManager(context, 2)
        contentRV.adapter = goodsAdapter

        val space = DensityUtil.dip2px(context, 12f)
        val decoration = GridSpaceDecoration(goodsAdapter, space, 2)
        decoration.setMargin(space)
        contentRV.addItemDecoration(decoration)
        goodsAdapter.setEmptyView(CommonEmptyView(context!!))

        goodsAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getGoodsList(banner?.bannerTypeCode, banner?.actId, cateId)
        }

        goodsAdapter.setOnItemClickListener { _, _, position ->
            val item = goodsAdapter.getItem(position)
            ARouterHelper.toGoodsDetail(context, item?.goodsId, item?.actId)
        }
    }

    override fun getGoodsListFail(message: String?) {
        ToastUtils.setMessage(context, message)
        // A failed refresh only shows the toast, while a failed page also puts the load-more
        // footer into its failed state.
        if (!mPresenter.isRefresh) {
            goodsAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun getGoodsListSuccess(goodsList: MutableList<Goods>?) {
        // On refresh the list is replaced even by a null or empty result, which leaves the empty
        // view set in initView to show.
        if (mPresenter.isRefresh) {
            goodsAdapter.setList(goodsList)
        } else {
            // While paging, a null or empty page ends load-more for good, and a non-empty page is
            // appended after completing the current load.
            if (goodsList.isNullOrEmpty()) {
                goodsAdapter.loadMoreModule.loadMoreEnd()
            } else {
                goodsAdapter.loadMoreModule.loadMoreComplete()
                goodsAdapter.addData(goodsList)
            }
        }
    }
}
