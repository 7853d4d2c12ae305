/*
 * Runs a search screen that lists hot-search tags in a list header, with saved search history rows
 * below them, and opens the result screen for a chosen keyword. initData asks the presenter for
 * both lists, and the presenter answers through getHotSearchResult and getHistoriesResult. The
 * keyboard search action, a history row tap and a tag tap all pass through search, which saves the
 * keyword as history before starting ResultActivity. Clearing all history goes through the
 * presenter, which answers with clearHistoriesResult, and that call reloads the list.
 */
package com.miretor.clique.search

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.miretor.clique.search.result.ResultActivity
import com.yiguo.clique.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.clique_activity_search.*

import module.common.base.BaseActivity
import module.common.data.entiry.HistorySearch
import module.common.utils.KeyBoardUtils
import module.common.utils.StatusBarUtils
import module.common.utils.ToastUtils

class SearchActivity : BaseActivity<SearchPresenter>(), SearchContract.View {

    /**
     * Starts empty, and getHistoriesResult later fills it; its header holds the hot-search tag
     * layout and its footer holds the clear-all button.
     */
    val historyAdapter = HistoryAdapter(arrayListOf())

    /**
     * Assigned only in getHeaderView, so getHotSearchResult works only after initView has attached
     * the header.
     */
    lateinit var tfl: TagFlowLayout

    override fun setPresenter(): SearchPresenter {
        return SearchPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.clique_activity_search
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setMarginStatusBarHeight(this, searchET)
        cancelTV.setOnClickListener {
            onBackPressed()
        }
        clearIV.setOnClickListener {
            searchET.setText("")
        }

        contentRV.layoutManager = LinearLayoutManager(this)
        contentRV.adapter = historyAdapter

        historyAdapter.setHeaderView(getHeaderView())

        searchET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear button is hidden while the field is empty and shown once it has text;
                // the isShown check skips setting visibility when it is already on screen.
                if (s.toString().isNullOrEmpty()) {
                    clearIV.visibility = View.GONE
                } else {
                    if (!clearIV.isShown) {
                        clearIV.visibility = View.VISIBLE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        searchET.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { //回车键的点击事件
                //隐藏键盘
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                KeyBoardUtils.closeKeybord(searchET.windowToken, this)
                //搜索功能
                val keyword = searchET.text.toString().trim()

                this@SearchActivity.search(keyword)
                // Returning true consumes the search action; any other action returns false so the
                // default editor handling still runs.
                return@setOnEditorActionListener true
            }
            false
        }

        // Without registering deleteIV, the child click listener below would never fire for the
        // delete icon.
        historyAdapter.addChildClickViewIds(R.id.deleteIV)
        historyAdapter
            .setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    // The item is read before remove, because removal shifts the later rows down
                    // and index i would then point at a different entry.
                    val item = historyAdapter.getItem(i)
                    // Removing the row locally updates the list at once, without waiting for a
                    // reload from the presenter.
                    historyAdapter.remove(i)
                    mPresenter.deleteHistory(item)
                }
            })

        historyAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val item = historyAdapter.getItem(i)
                // A null item or keyWord falls into the empty-keyword branch of search and shows
                // the toast.
                this@SearchActivity.search(item?.keyWord)
            }

        })
    }

    private fun search(keyword: String?) {
        // Null or empty keywords stop here with a prompt, so nothing is saved and no result screen
        // opens.
        if (keyword.isNullOrEmpty()) {
            ToastUtils.setMessage(
                this@SearchActivity,
                this@SearchActivity.resources.getString(R.string.clique_input_key)
            )
        } else {
            mPresenter.saveSearchHistory(keyword)
            startActivity(Intent(this@SearchActivity, ResultActivity::class.java).apply {
                // ResultActivity receives the keyword under the "keyword" extra.
                putExtra("keyword", keyword)
            })
        }
    }

    private fun getHeaderView(): View {
        val headerView = LayoutInflater.from(this).inflate(R.layout.clique_header_history, null)
        tfl = headerView.findViewById(R.id.tfl)
        // Caps tag selection at one at a time.
        tfl.setMaxSelectCount(1)
        return headerView
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getHotSearch()
        mPresenter.getHistories()
    }

    override fun clearHistoriesResult() {
        mPresenter.getHistories()
    }

    override fun getHistoriesResult(searches: MutableList<HistorySearch>) {
        historyAdapter.setNewData(searches)
        // The clear-all footer is attached only when history has entries, so an empty list shows
        // no clear button.
        if (historyAdapter.data.isNotEmpty()) {
            historyAdapter.setFooterView(getFooterView())
        } else {
            historyAdapter.removeAllFooterView()
        }
    }

    private fun getFooterView(): View {
        val footer = layoutInflater.inflate(R.layout.clique_footer_search, null)
        footer.findViewById<TextView>(R.id.clearTV).setOnClickListener {
            mPresenter.clearHistories()
        }
        return footer
    }

    override fun getHotSearchResult(list: MutableList<HotSearchEntity>?) {
        // Each hot entry becomes a TextView with its title, on a rounded background in the entry's
        // own color.
        tfl.setAdapter(object : TagAdapter<HotSearchEntity>(list) {

            override fun getView(parent: FlowLayout?, position: Int, historySearchEntity: HotSearchEntity): View {
                val tv = layoutInflater.inflate(R.layout.clique_item_hot_search, null) as TextView
                tv.setText(historySearchEntity.title)
                val shape = GradientDrawable()
                shape.cornerRadius = resources.getDimension(R.dimen.dp_6)
                shape.setColor(historySearchEntity.color)
                tv.background = shape
                return tv
            }

        })

        tfl.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // position indexes the same list passed to the adapter, so the tapped tag maps to
                // its entity; a null list gives a null title and so the toast.
                val entity = list?.get(position)
                this@SearchActivity.search(entity?.title)
                return true
            }

        })

    }
}
