/*
 * Searches goods by keyword, optionally scoped by storeId and cateId taken from the launching
 * intent, and shows results in a two-column grid. A refresh, whether it comes from the first load,
 * a pull or the keyboard search action, resets the presenter's page and queries again. Load-more
 * queries with the same three filters. The presenter reports back through searchSuccess,
 * searchFail and hideUI. mPresenter.isRefresh decides whether a result replaces the list or is
 * appended to it.
 */
package module.store.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.store_activity_store_goods_search.*
import module.common.base.BaseActivity
import module.common.data.entiry.Goods
import module.common.utils.ARouterHelper
import module.common.utils.KeyBoardUtils
import module.common.utils.StatusBarUtils
import module.common.utils.ToastUtils
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration
import module.store.R

class StoreGoodsSearchActivity : BaseActivity<GoodsSearchPresenter>(), GoodsSearchContract.View {

    /**
     * One adapter for the whole screen; refresh and load-more both write into it, so its contents
     * reflect the last refresh plus every appended page.
     */
    val goodsAdapter = SearchGoodsAdapter(ArrayList<Goods>())

    /**
     * Starts as the intent's "keyword" extra and is overwritten by each non-empty search submitted
     * from the search box; refresh and load-more both read the current value.
     */
    var keyWord: String? = null

    var storeId: String? = null

    var cateId: String? = null

    //<editor-fold desc="基类实现方法">

    override fun setPresenter(): GoodsSearchPresenter {
        return GoodsSearchPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.store_activity_store_goods_search
    }

    override fun initView(savedInstanceState: Bundle?) {
        this.keyWord = intent.getStringExtra("keyword")
        this.storeId = intent.getStringExtra("storeId")
        this.cateId = intent.getStringExtra("cateId")

        actionBarView.setData(this, "")
        StatusBarUtils.setMarginStatusBarHeight(this, goodsSearchView)
        actionBarView.hideTitleView(true)
        // Only the IME search action is consumed (returns true); any other action returns false so
        // the default handling still runs.
        goodsSearchView.setSearchListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(goodsSearchView.windowToken, this@StoreGoodsSearchActivity)
                    val inputText = goodsSearchView.getInputText()
                    // A null or empty input keeps the previous keyWord and triggers no request,
                    // only a toast.
                    if (inputText.isNullOrEmpty()) {
                        ToastUtils.setMessage(
                            this@StoreGoodsSearchActivity,
                            resources.getString(R.string.store_input_search_goods)
                        )
                    } else {
                        keyWord = inputText
                        // Goes through the refresh layout rather than calling the presenter
                        // directly, so the header animates and onRefresh performs the page reset
                        // before searching.
                        smartRefreshLayout.autoRefresh()
                    }
                    return true
                }
                return false
            }
        })

        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this))
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The page reset has to come before search; searchSuccess then sees
                // mPresenter.isRefresh and replaces the list instead of appending to stale
                // results.
                mPresenter.resetPage()
                mPresenter.search(keyWord, storeId, cateId)
            }
        })

        // The span count 2 is repeated in the decoration below; the two must match or the spacing
        // will not line up with the columns.
        contentRV.layoutManager = GridLayoutManager(this, 2)
        val gridSpaceDecoration =
            GridSpaceDecoration(
                goodsAdapter,
                resources.getDimension(R.dimen.dp_12).toInt(),
                2
            )
        gridSpaceDecoration.setMargin(resources.getDimension(R.dimen.dp_12).toInt())
        contentRV.addItemDecoration(gridSpaceDecoration)
        contentRV.adapter = goodsAdapter
        goodsAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // No page reset here, so the presenter continues from its current paging state
                // with the same filters.
                mPresenter.search(keyWord, storeId, cateId)
            }
        })

        goodsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val goods = goodsAdapter.getItem(position)
                // The position comes straight from the click, so getItem reads the adapter's
                // current list.
                ARouterHelper.toGoodsDetail(this@StoreGoodsSearchActivity, goods.goodsId, goods.actId)
            }
        })
        goodsAdapter.setEmptyView(CommonEmptyView(this))
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The first query runs through autoRefresh, so it takes the same reset-then-search path as
        // a pull to refresh.
        smartRefreshLayout.autoRefresh()
    }

    //</editor-fold>

    //<editor-fold desc="实现接口">

    override fun searchFail(message: String) {
        ToastUtils.showMessageLong(this, message)
        // Only the load-more footer is put into its failed state; a refresh spinner is left for
        // hideUI to stop.
        goodsAdapter.loadMoreModule.loadMoreFail()
    }

    override fun searchSuccess(goodsList: List<Goods>) {
        if (mPresenter.isRefresh) {
            // On refresh the list is replaced even when empty, which lets the empty view show;
            // load-more end is not signalled on this path.
            goodsAdapter.setList(goodsList)
        } else {
            if (goodsList.isNullOrEmpty()) {
                // An empty page while loading more marks the end, so the footer stops requesting
                // further pages.
                goodsAdapter.loadMoreModule.loadMoreEnd()
            } else {
                goodsAdapter.loadMoreModule.loadMoreComplete()
                goodsAdapter.addData(goodsList)
            }
        }
    }

    override fun hideUI() {
        // finishRefresh is called only while a refresh is running, so calls after a load-more
        // leave the layout untouched.
        if (smartRefreshLayout.isRefreshing) {
            smartRefreshLayout.finishRefresh()
        }
    }

    //</editor-fold>
}
