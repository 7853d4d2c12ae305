/*
 * Shows the live home screen: an action bar above a view pager of category tabs. Tabs are
 * requested from the presenter in initData. On the first result, getTabsSuccess creates a
 * HomePagerAdapter; on later results it swaps that adapter's category list. Either way it then
 * binds the tab strip to the pager.
 */
package module.live.home

import android.app.Activity
import kotlinx.android.synthetic.main.live_fragment_home.*
import module.common.base.BaseFragment
import module.common.data.entiry.GoodsCategory
import module.common.event.MessageEvent
import module.common.utils.ToastUtils
import module.live.R

class LiveHomeFragment :BaseFragment<LiveHomePresenter>(),LiveHomeContract.View {
    override fun setPresenter(): LiveHomePresenter {
        return LiveHomePresenter(context,this)
    }

    override fun getLayoutView(): Int {
        return R.layout.live_fragment_home
    }


    override fun disposeMessageEvent(event: MessageEvent) {
        super.disposeMessageEvent(event)
    }

    private fun refreshLanguageUI() {
        actionBarV.setTitle(resources.getString(R.string.live_live))
        mPresenter.getTabs()
    }

    override fun initData() {
        mPresenter.getTabs()
    }

    override fun initView() {
        actionBarV.setData(activity as Activity,resources.getString(R.string.live_live))
        actionBarV.hideImageBack(true)
    }

    /**
     * categoryList feeds the pager pages and tabs supplies the strip titles. The strip is rebound
     * on every success so that its titles follow the new list.
     */
    override fun getTabsSuccess(categoryList: MutableList<GoodsCategory>, tabs: Array<out String>) {
        if (contentVP.adapter==null){
            contentVP.adapter = HomePagerAdapter(categoryList,childFragmentManager)
            contentVP.offscreenPageLimit =tabs.size
        }else{
            val adapter = contentVP.adapter as HomePagerAdapter
            adapter.tabs = categoryList
            adapter.notifyDataSetChanged()
        }
        stl.setViewPager(contentVP,tabs)
    }

    /**
     * The message argument is ignored and a fixed localized text is shown instead.
     */
    override fun getTabsFail(message:String?) {
        ToastUtils.setMessage(context,resources.getString(R.string.loading_fail))
    }


}
