/*
 * Shows goods search results for the keyword and category ids passed in, with paging,
 * pull-to-refresh, sort buttons and a filter panel. The presenter holds the query state: page,
 * sort order, filters, and single or two-column mode. Every change goes through reload(), which
 * resets the page and searches again. Each column mode has its own adapter, and the adapter
 * property returns the one the presenter's mode selects, so results always go into the visible
 * list.
 */
package module.goods.search.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.header.ClassicsHeader

import kotlinx.android.synthetic.main.goods_activity_search_result.*

import module.common.base.BaseActivity
import module.common.data.entiry.Goods
import module.common.utils.ARouterHelper
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.CommonEmptyView
import module.goods.R
import module.goods.search.filtrate.FiltrateEntity
import module.goods.search.filtrate.FiltrateView

/**
 * 搜索结果: one or two columns, sorted by overall, sales or price, filtered by brand, SKU values and
 * price range. Extras: keyword, cateIds.
 */
class SearchResultActivity : BaseActivity<SearchResultPresenter>(), SearchResultContract.View {
    private val singleAdapter = ResultAdapter(ArrayList())
    private val twoAdapter = ResultTwoAdapter(ArrayList())
    private var keyword: String? = null
    /**
     * Stays empty when the extra is missing; its first id, or "" when there is none, is the
     * category used for SKU filters and brands.
     */
    private var cateIds: ArrayList<String> = ArrayList()
    private var priceDesc = false

    /**
     * Results and paging callbacks all go through this property, so after a mode switch later
     * pages land in the newly shown adapter.
     */
    private val adapter: BaseQuickAdapter<Goods, BaseViewHolder>
        get() = if (mPresenter.isSingle) singleAdapter else twoAdapter

    override fun setPresenter(): SearchResultPresenter = SearchResultPresenter(this, this)

    override fun getLayoutView(): Int = R.layout.goods_activity_search_result

    override fun initView(savedInstanceState: Bundle?) {
        keyword = intent.getStringExtra("keyword")
        intent.getStringArrayListExtra("cateIds")?.let { cateIds = it }
        keywordTV.text = StringUtils.packNull(keyword)
        backIV.setOnClickListener { finish() }
        keywordTV.setOnClickListener { ARouterHelper.openPath(this, "/goods/SearchHomeActivity") }
        srl.setRefreshHeader(ClassicsHeader(this))
        srl.setOnRefreshListener { reload() }
        // Both adapters get the same load-more and click behaviour, so switching columns needs no
        // rewiring.
        for (a in arrayOf(singleAdapter, twoAdapter)) {
            a.loadMoreModule.setOnLoadMoreListener { mPresenter.search(keyword) }
            a.setOnItemClickListener { _, _, position ->
                val goods = a.getItem(position)
                ARouterHelper.toGoodsDetail(this, goods.goodsId, goods.actId)
            }
        }
        showColumns()
        switchTV.setOnClickListener {
            // The current items are copied before the mode flips and then moved into the other
            // adapter, so switching columns keeps the loaded pages without a new search.
            val data = ArrayList(adapter.data)
            mPresenter.setSingle(!mPresenter.isSingle)
            adapter.setList(data)
            showColumns()
        }
        synthesizeTV.setOnClickListener { sort(synthesizeTV) { mPresenter.setParamsSynthesize() } }
        salesTV.setOnClickListener { sort(salesTV) { mPresenter.setParamsSales() } }
        priceTV.setOnClickListener {
            // Each tap on price reverses the order; since priceDesc starts false, the first tap
            // gives descending.
            priceDesc = !priceDesc
            sort(priceTV) { if (priceDesc) mPresenter.setParamsPriceDesc() else mPresenter.setParamsPriceAsc() }
        }
        filtrateTV.setOnClickListener {
            if (filtrateV.visibility == View.VISIBLE) {
                filtrateV.visibility = View.GONE
            } else {
                filtrateV.visibility = View.VISIBLE
                // SKU values of the searched category (all goods when none)
                if (!filtrateV.hasData()) mPresenter.getSkuFiltrateData(cateIds.firstOrNull() ?: "")
            }
        }
        filtrateV.listener = object : FiltrateView.FiltrateListener {
            override fun brand() {
                // Opens the brand list for the same category; its answer comes back in
                // onActivityResult under REQUEST_BRAND.
                ARouter.getInstance().build("/goods/BrandListActivity")
                    .withString("cateId", cateIds.firstOrNull() ?: "")
                    .navigation(this@SearchResultActivity, REQUEST_BRAND)
            }

            override fun confirm(skuIds: List<String>, minPrice: String, maxPrice: String) {
                filtrateV.visibility = View.GONE
                mPresenter.setParamsSkuIds(skuIds, minPrice, maxPrice)
                reload()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.setCateIds(cateIds)
        reload()
    }

    private fun sort(selected: TextView, params: () -> Unit) {
        for (tv in arrayOf(synthesizeTV, salesTV, priceTV)) {
            // Highlights the tapped sort label and greys the other two before loading the new
            // order.
            tv.setTextColor(resources.getColor(if (tv == selected) R.color.cl_fe5502 else R.color.cl_232f3f))
        }
        params()
        reload()
    }

    private fun reload() {
        mPresenter.resetPage()
        mPresenter.search(keyword)
    }

    private fun showColumns() {
        contentRV.layoutManager = if (mPresenter.isSingle) LinearLayoutManager(this) else GridLayoutManager(this, 2)
        contentRV.adapter = adapter
        switchTV.text = resources.getString(if (mPresenter.isSingle) R.string.goods_double_column else R.string.goods_single_column)
    }

    override fun searchSuccess(list: MutableList<Goods>?) {
        // The first page replaces the list, a later empty page ends paging, and a later non-empty
        // page is appended. The empty view appears only when nothing at all is loaded.
        if (mPresenter.isFirstLoad) {
            adapter.setList(list)
        } else if (list.isNullOrEmpty()) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            adapter.addData(list)
        }
        if (adapter.data.isEmpty()) adapter.setEmptyView(CommonEmptyView(this))
    }

    override fun searchFail(msg: String?) {
        ToastUtils.setMessage(this, msg ?: resources.getString(R.string.loading_fail))
        // Marks the pending page as failed in the load-more footer.
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun hideUI() {
        if (srl.isRefreshing) srl.finishRefresh()
    }

    override fun getSkuFiltrateDataResult(list: MutableList<FiltrateEntity>?) {
        filtrateV.setData(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_BRAND && resultCode == Activity.RESULT_OK) {
            filtrateV.visibility = View.GONE
            // A cancelled result leaves the brand filter unchanged, while an OK result without a
            // list sets it to an empty list.
            mPresenter.setPramsBrandIds(data?.getStringArrayListExtra("brandIds") ?: ArrayList())
            reload()
        }
    }

    companion object {
        const val REQUEST_BRAND = 1
    }
}
