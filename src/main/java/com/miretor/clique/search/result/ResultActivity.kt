/*
 * Shows the search results for the keyword passed in, as paged rows of DynamicAdapter inside a
 * pull-to-refresh list. Picture sizes are worked out once from the screen width. A refresh resets
 * the presenter to the first page, and load-more asks for the next page with the same keyword.
 * searchSuccess uses the presenter's isRefresh to choose between replacing the list and appending
 * to it.
 */
package com.miretor.clique.search.result

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretor.clique.dynamic.DynamicAdapter
import com.miretor.clique.dynamic.DynamicMultiEntity
import com.miretor.clique.dynamic.PictureSize
import com.yiguo.clique.R
import kotlinx.android.synthetic.main.clique_activity_result.*
import module.common.base.BaseActivity
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.ToastUtils
import module.common.view.LinearDividerDecoration

/**
 * Posts found for the keyword of SearchActivity (extra "keyword"); a post opens its detail.
 */
class ResultActivity : BaseActivity<ResultPresenter>(), ResultContract.View {
    val dynamicAdapter = DynamicAdapter(ArrayList())
    /**
     * Set once in initView and reused by refresh and load-more, so every page is searched with the
     * same keyword.
     */
    var keyword: String? = null

    override fun setPresenter() = ResultPresenter(this, this)

    override fun getLayoutView() = R.layout.clique_activity_result

    override fun initView(savedInstanceState: Bundle?) {
        keyword = intent.getStringExtra("keyword")
        actionBarView.setData(this, String.format(getString(R.string.clique_search_result), keyword))
        contentRV.layoutManager = LinearLayoutManager(this)
        contentRV.addItemDecoration(LinearDividerDecoration(dynamicAdapter, ColorDrawable(Color.parseColor("#eeeeee")), resources.getDimension(R.dimen.dp_1).toInt()))
        contentRV.adapter = dynamicAdapter
        // For example, a 1080 px screen at a dip2px factor of 3 gives width = 1080 - 72 = 1008.
        val width = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 24f)
        dynamicAdapter.setPictureSize(PictureSize().apply {
            // With width 1008, morePictureSize is 672. Then least is (672 - 18) / 2 = 327 and
            // twoPictureSize is (1008 - 18) / 2 = 495, using integer division. least must be set
            // after morePictureSize because it is derived from it.
            morePictureSize = width * 2 / 3
            least = (morePictureSize - DensityUtil.dip2px(this@ResultActivity, 6f)) / 2
            twoPictureSize = (width - DensityUtil.dip2px(this@ResultActivity, 6f)) / 2
        })
        srl.setOnRefreshListener {
            // The page is reset before searching, so isRefresh is true when the answer comes back
            // and the list gets replaced.
            mPresenter.resetPage()
            mPresenter.search(keyword)
        }
        dynamicAdapter.loadMoreModule.setOnLoadMoreListener { mPresenter.search(keyword) }
        dynamicAdapter.setOnItemClickListener { _, _, position ->
            val dynamic = dynamicAdapter.getItem(position).dynamic ?: return@setOnItemClickListener
            val bundle = Bundle()
            bundle.putParcelable("dynamic", dynamic)
            bundle.putString("categoryId", dynamic.typeId)
            ARouterHelper.openPath(this, if (dynamic.type == 2) "/clique/VideoActivity" else "/clique/ImgTxtDetailActivity", bundle)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.search(keyword)
    }

    override fun searchSuccess(list: MutableList<DynamicMultiEntity>) {
        srl.finishRefresh()
        // isRefresh reads the page of the request just answered, because the presenter only
        // advances the page after this callback. An empty later page ends load-more.
        if (mPresenter.isRefresh) {
            dynamicAdapter.setList(list)
        } else if (list.isEmpty()) {
            dynamicAdapter.loadMoreModule.loadMoreEnd()
        } else {
            dynamicAdapter.addData(list)
            dynamicAdapter.loadMoreModule.loadMoreComplete()
        }
        // The empty view is set whenever the list ends up empty after an answer, including after a
        // refresh that returned nothing.
        if (dynamicAdapter.data.isEmpty()) {
            val emptyView = layoutInflater.inflate(R.layout.clique_empty_view, null)
            emptyView.findViewById<ImageView>(R.id.iconIV).setImageResource(R.drawable.clique_ic_empty_imgtxt)
            emptyView.findViewById<TextView>(R.id.contentTV).setText(R.string.clique_not_imgtxt)
            dynamicAdapter.setEmptyView(emptyView)
        }
    }

    override fun searchFail(message: String?) {
        srl.finishRefresh()
        // Load-more is marked failed on every failure, including a failed refresh.
        dynamicAdapter.loadMoreModule.loadMoreFail()
        ToastUtils.setMessage(this, message)
    }
}
