/*
 * Starts a goods search from the typed keyword, from a hot word in a three-column grid, or from a
 * history entry. Every search goes through search(), which rejects an empty keyword, fills the
 * box, has the presenter save the keyword and opens the result screen with no category ids.
 * History rows come from the presenter on start. A long press deletes one entry from storage and
 * from the list, and clear asks the presenter to empty the history.
 */
package module.goods.search.home

import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.goods_activity_search_home.*

import module.common.base.BaseActivity
import module.common.data.entiry.GoodsHistorySearch
import module.common.utils.ARouterHelper
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.goods.R

/**
 * 商品搜索首页: keyword box, hot words and the user's search history (LitePal).
 */
class SearchHomeActivity : BaseActivity<SearchHomePresenter>(), SearchHomeContract.View {
    private val hotAdapter = HotAdapter()
    private val historyAdapter = HistoryAdapter(ArrayList())

    override fun setPresenter(): SearchHomePresenter = SearchHomePresenter(this, this)

    override fun getLayoutView(): Int = R.layout.goods_activity_search_home

    override fun initView(savedInstanceState: Bundle?) {
        backIV.setOnClickListener { finish() }
        searchTV.setOnClickListener { search(searchET.text.toString().trim()) }
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        searchET.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(searchET.text.toString().trim())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        hotRV.layoutManager = GridLayoutManager(this, 3)
        hotRV.adapter = hotAdapter
        hotAdapter.setOnItemClickListener { _, _, position -> search(hotAdapter.getItem(position).title) }
        historyRV.layoutManager = LinearLayoutManager(this)
        historyRV.adapter = historyAdapter
        historyAdapter.setOnItemClickListener { _, _, position -> search(historyAdapter.getItem(position).keyWord) }
        // A long press deletes one keyword.
        historyAdapter.setOnItemLongClickListener { _, _, position ->
            mPresenter.deleteHistory(historyAdapter.getItem(position))
            // The row is removed from the list at once instead of reloading the whole history.
            historyAdapter.removeAt(position)
            true
        }
        clearTV.setOnClickListener { mPresenter.clearHistories() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getHotSearch()
        mPresenter.getHistories()
    }

    /**
     * Keywords from the box arrive trimmed; hot words and history keywords are used exactly as
     * stored.
     */
    private fun search(keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            ToastUtils.setMessage(this, resources.getString(R.string.goods_input_keyword))
            return
        }
        // Leaves the keyword in the box, so the last search is still shown on returning to this
        // screen.
        searchET.setText(keyword)
        mPresenter.saveSearchHistory(keyword)
        ARouterHelper.toSearchGoodsResult(this, keyword, ArrayList())
    }

    override fun getHotSearchResult(data: MutableList<HotSearchEntity>?) {
        hotAdapter.setList(data)
    }

    override fun getHistoriesResult(data: MutableList<GoodsHistorySearch>?) {
        historyAdapter.setList(data)
    }

    /** Called after a save or a clear: the history is read again. */
    override fun clearHistoriesResult() {
        mPresenter.getHistories()
    }

    /**
     * Hot words reuse the history row layout and show the title in contentTV.
     */
    private class HotAdapter : BaseQuickAdapter<HotSearchEntity, BaseViewHolder>(R.layout.goods_item_history) {
        override fun convert(holder: BaseViewHolder, item: HotSearchEntity) {
            holder.setText(R.id.contentTV, StringUtils.packNull(item.title))
        }
    }
}
