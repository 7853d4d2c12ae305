/*
 * Hosts a tab strip over a view pager whose page count comes from the store_tabs_home_goods string
 * array. The fragment's own arguments go to the pager adapter, which builds one goods list page
 * per tab.
 */
package module.store.home.index.goods

import kotlinx.android.synthetic.main.store_fragment_goods_home.*

import module.common.base.BaseFragment
import module.store.R

class GoodsHomeFragment : BaseFragment<Void>() {

    override fun getLayoutView(): Int {
        return R.layout.store_fragment_goods_home
    }

    override fun setPresenter(): Void? {
        return null
    }

    override fun initData() {

    }

    override fun initView() {
        val tabs = resources.getStringArray(R.array.store_tabs_home_goods)
        contentVP.adapter = GoodsPagerAdapter(tabs.size, arguments, childFragmentManager)

        // A limit equal to the tab count keeps every page alive once created, so switching tabs
        // does not reload them.
        contentVP.offscreenPageLimit = tabs.size
        tabSTL.setViewPager(contentVP, tabs)
    }

}
