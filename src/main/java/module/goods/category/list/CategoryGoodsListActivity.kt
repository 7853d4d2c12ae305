/*
 * Hosts a tabbed pager of goods lists with one page per category. initView reads "type" from the
 * intent, defaulting to group buying, and sets the action bar title. initData asks the presenter
 * for the tabs, and the answer comes back through getTabsSuccess or getTabsFail.
 */
package module.goods.category.list

import android.os.Bundle

import kotlinx.android.synthetic.main.goods_activity_category_goods_list.*

import module.common.base.BaseActivity
import module.common.data.entiry.GoodsCategory
import module.common.type.GoodsListType
import module.common.utils.ToastUtils
import module.goods.R

/**
 * 按类目分页展示的商品集合
 */
class CategoryGoodsListActivity : BaseActivity<CategoryGoodsListPresenter>(),
    CategoryGoodsListContract.View {
    private var mType = GoodsListType.GROUP_BUYING.value //拼团或低价

    override fun setPresenter(): CategoryGoodsListPresenter =
        CategoryGoodsListPresenter(this, this)

    override fun getLayoutView(): Int = R.layout.goods_activity_category_goods_list

    /**
     * The first result builds the pager adapter with the current mType; later results replace the
     * adapter's tab list in place. The page limit equals the tab count, which keeps every page
     * alive, and the tab strip is bound again with the titles each time.
     */
    override fun getTabsSuccess(categoryList: MutableList<GoodsCategory>, tabs: Array<String>) {
        if (contentVP.adapter == null) {
            val pageVPAdapter =
                CategoryGoodsListPagerAdapter(categoryList, supportFragmentManager, mType)
            contentVP.adapter = pageVPAdapter
            contentVP.offscreenPageLimit = tabs.size
        } else {
            val adapter = contentVP.adapter as CategoryGoodsListPagerAdapter
            adapter.tabs = categoryList
            adapter.notifyDataSetChanged()
        }

        stl.setViewPager(contentVP, tabs)
    }

    override fun getTabsFail(message: String?) {
        ToastUtils.setMessage(this, resources.getString(R.string.loading_fail))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mType = intent.getIntExtra("type", GoodsListType.GROUP_BUYING.value)
        // Any type other than these two leaves the title unset.
        if (mType == GoodsListType.GROUP_BUYING.value) {
            actionBarView.setData(this, resources.getString(R.string.goods_group_buying))
        } else if (mType == GoodsListType.LOW_PRICE.value) {
            actionBarView.setData(this, resources.getString(R.string.goods_seckill))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getTabs()
    }

}
