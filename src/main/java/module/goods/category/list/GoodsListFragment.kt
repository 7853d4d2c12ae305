/*
 * Shows a category's goods list with pull-to-refresh, load-more paging and a sort bar offering
 * synthesize, sales and price orders. initData reads the category from the arguments and asks the
 * presenter for the first page. Refresh and every sort tap reset the presenter's paging before
 * requesting again, while load-more requests without a reset. The presenter answers through
 * getGoodsListSuccess, getGoodsListFail and hideUI, and its isFirstLoad decides whether results
 * replace the list or are appended.
 */
package module.goods.category.list

import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.scwang.smart.refresh.header.ClassicsHeader

import kotlinx.android.synthetic.main.goods_fragment_category_index_list.*

import module.common.base.BaseFragment
import module.common.data.entiry.Goods
import module.common.data.entiry.GoodsCategory
import module.common.type.SortType
import module.common.utils.DensityUtil
import module.common.utils.GoodsDetailSkipUtils
import module.common.utils.GsonUtils
import module.common.utils.LogUtils
import module.common.utils.ToastUtils
import module.common.view.LinearDividerDecoration
import module.goods.R

class GoodsListFragment : BaseFragment<GoodsListPresenter>(), GoodsListContract.View {

    /**
     * Read from the "category" argument in initData; stays null when no such argument is supplied,
     * and null is then passed to the presenter.
     */
    var goodsCategory: GoodsCategory? = null
    val goodsAdapter = GoodsAdapter(ArrayList())
    /**
     * Starts as SYNTHESIZE, which is why initView hides both arrows and highlights only the
     * synthesize label.
     */
    var sortWay = SortWay.SYNTHESIZE


    /**
     * Each sort direction starts as ASC, so the first tap on its label flips it to DESC.
     */
    var salesSortType = SortType.ASC
    var priceSortType = SortType.ASC

    override fun setPresenter(): GoodsListPresenter {
        return GoodsListPresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_fragment_category_index_list
    }

    override fun initData() {
        goodsCategory = arguments?.getParcelable("category")
        LogUtils.i("goodsCategory=" + GsonUtils.toJson(goodsCategory))
        mPresenter.getGoodsList(goodsCategory)
    }

    override fun initView() {
        saleArrowIV.visibility = View.GONE
        priceArrowIV.visibility = View.GONE
        srl.setRefreshHeader(ClassicsHeader(context))
        goodsRV.layoutManager = LinearLayoutManager(context)
        goodsRV.adapter = goodsAdapter

        val decoration = LinearDividerDecoration(
            goodsAdapter, ColorDrawable(resources.getColor(R.color.cl_e5e5e5)), DensityUtil.dip2px(context, 0.5f)
            , resources.getDimension(R.dimen.dp_10).toInt(), resources.getDimension(R.dimen.dp_10).toInt()
        )
        goodsRV.addItemDecoration(decoration)
        (goodsRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        synthesizeTV.setTextColor(resources.getColor(R.color.cl_fe5502))
        initListener()
    }

    private fun initListener() {
        srl.setOnRefreshListener {
            // Paging is reset before fetching so the refreshed request starts over instead of
            // appending to the current list.
            mPresenter.resetPage()
            mPresenter.getGoodsList(goodsCategory)
        }
        goodsAdapter.setOnItemClickListener { _, _, position ->
            val goods = goodsAdapter.getItem(position)
            toGoodsDetail(goods)
        }
        // The child view id must be registered here, or the child click listener below never
        // receives taps on it.
        goodsAdapter.addChildClickViewIds(R.id.addShoppingCartTV)
        goodsAdapter.setOnItemChildClickListener { _, view, position ->
            val goods = goodsAdapter.getItem(position)
            if (view.id == R.id.addShoppingCartTV) {
                toGoodsDetail(goods)
            }
        }
        // No reset here, so the request continues from the presenter's current paging position.
        goodsAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getGoodsList(goodsCategory)
        }
        synthesizeTV.setOnClickListener {
            setSynthesizeSort()
        }
        salesSortTV.setOnClickListener {
            setSalesSort()
        }
        priceSortTV.setOnClickListener {
            setPriceSort()
        }
    }

    private fun toGoodsDetail(goods: Goods) {
        GoodsDetailSkipUtils.toDetail(context, goods)
    }

    private fun setSynthesizeSort() {
        saleArrowIV.visibility = View.GONE
        priceArrowIV.visibility = View.GONE
        salesSortTV.setTextColor(resources.getColor(R.color.cl_232f3f))
        synthesizeTV.setTextColor(resources.getColor(R.color.cl_fe5502))
        priceSortTV.setTextColor(resources.getColor(R.color.cl_232f3f))
        sortWay = SortWay.SYNTHESIZE
        // The sales and price directions are left untouched, so a later tap on either label keeps
        // toggling from its last value.
        mPresenter.setParamsSynthesize()
        mPresenter.resetPage()
        mPresenter.getGoodsList(goodsCategory)
    }

    private fun setPriceSort() {
        sortWay = SortWay.PRICE
        saleArrowIV.visibility = View.GONE
        saleArrowIV.rotation = 0F
        priceArrowIV.visibility = View.VISIBLE
        // Toggles the direction: ASC or the initial state becomes DESC with the arrow turned 180°,
        // and DESC goes back to ASC at 0°.
        if (priceSortType == SortType.DESC) {
            priceSortType = SortType.ASC
            priceArrowIV.rotation = 0F
        } else {
            priceSortType = SortType.DESC
            priceArrowIV.rotation = 180F
        }

        salesSortTV.setTextColor(resources.getColor(R.color.cl_232f3f))
        synthesizeTV.setTextColor(resources.getColor(R.color.cl_232f3f))
        priceSortTV.setTextColor(resources.getColor(R.color.cl_fe5502))

        // After a price tap the sales direction is DESC, so the next sales tap flips it to ASC.
        salesSortType = SortType.DESC
        mPresenter.resetPage()
        mPresenter.setPriceSort(priceSortType)
        mPresenter.getGoodsList(goodsCategory)
    }

    private fun setSalesSort() {
        sortWay = SortWay.SALES
        saleArrowIV.visibility = View.VISIBLE
        priceArrowIV.visibility = View.GONE
        priceArrowIV.rotation = 0F
        // Same toggle as for price: the first tap from the initial ASC gives DESC with the arrow
        // turned 180°.
        if (salesSortType == SortType.DESC) {
            salesSortType = SortType.ASC
            saleArrowIV.rotation = 0F
        } else {
            salesSortType = SortType.DESC
            saleArrowIV.rotation = 180F
        }

        salesSortTV.setTextColor(resources.getColor(R.color.cl_fe5502))
        synthesizeTV.setTextColor(resources.getColor(R.color.cl_232f3f))
        priceSortTV.setTextColor(resources.getColor(R.color.cl_232f3f))
        // After a sales tap the price direction is DESC, so the next price tap flips it to ASC.
        priceSortType = SortType.DESC

        mPresenter.resetPage()
        mPresenter.setSalesSort(salesSortType)
        mPresenter.getGoodsList(goodsCategory)
    }


    override fun getGoodsListFail(message: String?) {
        ToastUtils.setMessage(context, message)
        // A failed first page only shows the toast; load-more failure state is set only for later
        // pages.
        if (!mPresenter.isFirstLoad()) {
            goodsAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun getGoodsListSuccess(goodsList: List<Goods>?) {
        if (mPresenter.isFirstLoad()) {
            // A first page replaces the adapter contents with a mutable copy of the list; a null
            // list is passed on as null.
            goodsAdapter.setNewData(goodsList?.toMutableList())
        } else {
            // On later pages, an empty or null result ends load-more, and a non-empty one is
            // appended.
            if (goodsList.isNullOrEmpty()) {
                goodsAdapter.loadMoreModule.loadMoreEnd()
            } else {
                goodsAdapter.loadMoreModule.loadMoreComplete()
                goodsAdapter.addData(goodsList)
            }
        }
    }


    override fun hideUI() {
        // Stops the refresh header only while a pull-to-refresh is in progress.
        if (srl.isRefreshing) {
            srl.finishRefresh()
        }
    }


}
