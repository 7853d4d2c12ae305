/*
 * Loads the brands of the category passed as extra cateId through the presenter, on start and on
 * pull-to-refresh, and lets the user tick them by toggling each Brand's isSelect flag. Clear and
 * confirm hand the adapter's own list to the presenter. Its callbacks then either redraw the list
 * after clearing, or return the chosen ids as the brandIds result with RESULT_OK and close the
 * screen.
 */
package module.goods.search.brank

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.header.ClassicsHeader

import kotlinx.android.synthetic.main.goods_activity_brand_list.*

import module.common.base.BaseActivity
import module.common.data.entiry.Brand
import module.common.utils.ToastUtils
import module.common.view.CommonEmptyView
import module.goods.R

/**
 * 品牌列表: ticks brands of a category (extra cateId) and returns their ids (result extra brandIds).
 */
class BrandListActivity : BaseActivity<BrandListPresenter>(), BrandListContract.View {
    private val brandsAdapter = BrandsAdapter(ArrayList())
    private var cateId: String? = null

    override fun setPresenter(): BrandListPresenter = BrandListPresenter(this, this)

    override fun getLayoutView(): Int = R.layout.goods_activity_brand_list

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.goods_brand_list))
        // May be null when the extra is absent; it is passed on unchanged to every load.
        cateId = intent.getStringExtra("cateId")
        srl.setRefreshHeader(ClassicsHeader(this))
        srl.setOnRefreshListener { mPresenter.getBrands(cateId) }
        contentRV.layoutManager = LinearLayoutManager(this)
        contentRV.adapter = brandsAdapter
        // Selection lives in the Brand objects themselves, so only the tapped row needs rebinding.
        brandsAdapter.setOnItemClickListener { _, _, position ->
            val brand = brandsAdapter.getItem(position)
            brand.isSelect = !brand.isSelect
            brandsAdapter.notifyItemChanged(position)
        }
        clearTV.setOnClickListener { mPresenter.clearSelect(brandsAdapter.data) }
        confirmTV.setOnClickListener { mPresenter.getSelectBrands(brandsAdapter.data) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getBrands(cateId)
    }

    override fun getBrandsSuccess(result: MutableList<Brand>?) {
        brandsAdapter.setList(result)
        // The empty view is attached only when the loaded list has no brands.
        if (brandsAdapter.data.isEmpty()) brandsAdapter.setEmptyView(CommonEmptyView(this))
    }

    override fun getBrandsFail(msgString: String?) {
        ToastUtils.setMessage(this, msgString ?: resources.getString(R.string.loading_fail))
    }

    override fun hideUI() {
        // Stops the refresh animation only if one is running, so a call after the first load,
        // which started none, does nothing.
        if (srl.isRefreshing) srl.finishRefresh()
    }

    override fun clearSelectResult() {
        // Redraws every row, because clearSelect receives the adapter's own list and hands nothing
        // back to set.
        brandsAdapter.notifyDataSetChanged()
    }

    override fun getSelectBrandsResult(selectBrandList: MutableList<String>) {
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("brandIds", ArrayList(selectBrandList)))
        finish()
    }
}
