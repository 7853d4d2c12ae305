/*
 * Shows one store's detail screen: a tabbed pager of IndexFragment pages for the store id from the
 * launching intent, a title from the presenter's store info, and a collect button. initView reads
 * the intent and wires the views, then initData asks the presenter for store info. The presenter's
 * callbacks set the title and the collect button's clickable state.
 */
package module.store.detail

import android.os.Bundle
import android.view.View

import com.flyco.tablayout.listener.OnTabSelectListener

import kotlinx.android.synthetic.main.store_activity_store_detail.*

import module.common.base.BaseActivity
import module.common.data.entiry.Shop
import module.common.utils.ARouterHelper
import module.common.utils.StatusBarUtils
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import module.store.R

class StoreDetailActivity : BaseActivity<StoreDetailPresenter>(), StoreDetailContract.View{
    override fun setPresenter() = StoreDetailPresenter(this,this)

    override fun getLayoutView() = R.layout.store_activity_store_detail

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ActionBarView>(R.id.actionBarV).setData(this,"")
        StatusBarUtils.setMarginStatusBarHeight(this,collectIV)

        // storeId has to be read before the adapter below is built, because each page receives it
        // through its arguments.
        storeId = intent.getStringExtra("storeId")
        if (intent.getBooleanExtra("isSelf",false)){
            collectIV.visibility = View.GONE
        }

        val tabs = resources.getStringArray(R.array.store_tabs_detail)
        contentVP.adapter = FragmentAdapter(tabs!!.size,storeId,supportFragmentManager)
        // Keeping as many off-screen pages as there are tabs keeps every page alive, so switching
        // back to a tab does not recreate and reload it.
        contentVP.offscreenPageLimit = tabs!!.size
        slidingTabLayout.setViewPager(contentVP,tabs!!)
        slidingTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            var reseletctPosition = 0
            // The last tab works as a search button. Selecting it snaps back to the last other tab
            // chosen and opens the search results screen. For example, with four tabs, picking
            // index 3 returns to whichever of 0 to 2 was showing.
            override fun onTabSelect(position: Int)  = if (position == tabs.size - 1){
                slidingTabLayout.setCurrentTab(reseletctPosition, false);
                ARouterHelper.openPath(this@StoreDetailActivity,"/goods/SearchResultActivity")
            } else{
                reseletctPosition = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        collectIV.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Disabled while the request runs; only the failure callback makes it clickable
                // again.
                collectIV.isClickable = false
                mPresenter?.collectStore(storeId)
            }
        })


    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter?.getStoreInfo(storeId)
    }

    var storeId :String? = null
    var shop :Shop? = null
    override fun getStoreInfoResult(shop: Shop?) {
       shop?.let {
           findViewById<ActionBarView>(R.id.actionBarV).setTitle(shop.storeName)
       }
    }

    override fun collectStoreSuccess() {
        ToastUtils.setMessage(this,resources.getString(R.string.store_collect_success))
    }

    override fun collectStoreFail(message: String?) {
        collectIV.isClickable = true
        ToastUtils.setMessage(this,message)
    }
}
