/*
 * Shows a paged two-column grid of goods for one category, read from the "category" and "type"
 * arguments. Pull-to-refresh resets the presenter's page and requests the first page. Scrolling to
 * the end requests the next page while the presenter reports that more remain. The presenter
 * reports back through getGoodsListSuccess, getGoodsListFail and hideLoadingUI. It also decides
 * through isRefresh whether a result replaces or extends the list.
 */
package module.goods.category.list.index

import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.goods_fragment_goods_list_index.*
import module.common.base.BaseFragment
import module.common.data.entiry.Goods
import module.common.data.entiry.GoodsCategory
import module.common.type.GoodsListType
import module.common.utils.ARouterHelper
import module.common.utils.GsonUtils
import module.common.utils.LogUtils
import module.common.utils.ToastUtils
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration
import module.goods.R
import module.goods.search.result.ResultTwoAdapter

class IndexFragment : BaseFragment<IndexPresenter>(),IndexContract.View {

    var goodsCategory: GoodsCategory? = null
    /**
     * Used only when the fragment has no arguments. Otherwise it is replaced by the "type"
     * argument, which Bundle.getInt reads as 0 when that key is absent.
     */
    var mType = GoodsListType.GROUP_BUYING.value
    var mAdapter:ResultTwoAdapter= ResultTwoAdapter(ArrayList())
    override fun setPresenter(): IndexPresenter {
        return IndexPresenter(context,this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_fragment_goods_list_index
    }

    override fun initData() {
        srl.autoRefresh()
    }

    override fun initView() {
        // Without arguments, goodsCategory stays null, so requests are made with a null category
        // id and the presenter's goods type is never set.
        arguments?.let {
            goodsCategory = it.getParcelable("category")
            mType = it.getInt("type")
            mPresenter.setGoodsType(mType)
        }
        LogUtils.i("goodsCategory=${GsonUtils.toJson(goodsCategory)}")
        srl.setRefreshHeader(ClassicsHeader(context))
        srl.setOnRefreshListener {
            // Ends the refresh at once while a load-more request is pending, so the page is not
            // reset under that request.
            if (mAdapter.loadMoreModule.isLoading) {
                srl.finishRefresh()
            } else {
                mPresenter.resetPage()
                mPresenter.getGoodsList(goodsCategory?.id)
            }
        }

        contentRV.layoutManager = GridLayoutManager(context,2)
        // The dp_12 dimension is truncated to whole pixels. The 2 matches the GridLayoutManager
        // span count.
        contentRV.addItemDecoration(GridSpaceDecoration(mAdapter,resources.getDimension(R.dimen.dp_12).toInt(),2),0)
        contentRV.adapter = mAdapter

        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The presenter judges from the number of items already shown whether another page
            // exists.
            if (mPresenter.hasNextPage(mAdapter.data.size)) {
                mPresenter.getGoodsList(goodsCategory?.id)
            }else{
                mAdapter.loadMoreModule.loadMoreEnd()
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            ARouterHelper.toGoodsDetail(context,item.goodsId,item.actId)
        }
    }

    override fun getGoodsListFail(message: String?) {
        ToastUtils.setMessage(context,message)
        // Only the load-more footer is marked failed here. The refresh header is closed separately
        // through hideLoadingUI.
        mAdapter.loadMoreModule.loadMoreFail()
    }

    override fun hideLoadingUI() {
        if (srl.isRefreshing){
            srl.finishRefresh()
        }
    }

    override fun getGoodsListSuccess(goodsList: List<Goods>?) {
        // A refresh result replaces the whole list, even when it is null or empty. A later page is
        // appended, and a null or empty page ends load-more. For example, a third page with 0
        // items calls loadMoreEnd and adds nothing.
        if (mPresenter.isRefresh()){
            mAdapter.setList(goodsList)
        }else{
            if (goodsList.isNullOrEmpty()){
                mAdapter.loadMoreModule.loadMoreEnd()
            }else{
                mAdapter.loadMoreModule.loadMoreComplete()
                mAdapter.addData(goodsList)
            }
        }
        if (mAdapter.data.isEmpty()){
            // context!! throws if the fragment is no longer attached when the result arrives.
            mAdapter.setEmptyView(CommonEmptyView(context!!))
        }
    }
}
