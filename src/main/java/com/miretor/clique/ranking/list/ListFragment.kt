/*
 * Shows one ranking list whose rows are loaded page by page through the presenter, using this
 * fragment's category and type. A pull-to-refresh first calls initParams on the presenter and then
 * fetches. Scrolling to the end fetches again with the same category and type. Each result comes
 * back through getRankingListSuccess, which replaces the rows when the presenter reports a refresh
 * and appends them otherwise, and hideUI stops the refresh spinner. Tapping a work item opens an
 * image-text or video screen, tapping any other row opens a user home page, and the follow button
 * goes through the presenter, which reports the row position to redraw.
 */
package com.miretor.clique.ranking.list

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yiguo.clique.R

import java.util.ArrayList

import kotlinx.android.synthetic.main.clique_fragment_ranking_list.*

import module.common.base.BaseFragment
import module.common.data.entiry.Dynamic
import module.common.type.MediaType
import module.common.type.RankingType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.LogUtils
import module.common.utils.ToastUtils
import module.common.view.GridSpaceDecoration

class ListFragment : BaseFragment<ListPresenter>(), ListContract.View {

    /**
     * Defaults to the RICH ordinal and is replaced by the "category" argument when arguments
     * exist; it picks grid or list layout in initView and is sent with every fetch.
     */
    var category = RankingPageType.RICH.ordinal

    /**
     * Sent with category on every fetch, and replaced by the "type" argument when arguments exist.
     */
    var type = RankingType.YESTERDAY.value

    /**
     * Holds every loaded row; getAllData returns this adapter's own data list.
     */
    val rankingAdapter = RankingAdapter(mutableListOf())

    override fun setPresenter(): ListPresenter {
        return ListPresenter(activity, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.clique_fragment_ranking_list
    }

    override fun initData() {
        // Starts a refresh after a 20 ms delay, and that refresh runs the listener registered in
        // initView, which loads the first page.
        srl.autoRefresh(20)
    }

    override fun initView() {
        srl.setRefreshHeader(ClassicsHeader(activity))
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // initParams runs before the fetch; getRankingListSuccess later asks the presenter
                // isRefresh to choose between replacing and appending.
                mPresenter.initParams()
                mPresenter.getRankingList(category, type)
            }
        })
        // Bundle.getInt returns 0 for a missing key, so an absent "category" or "type" becomes 0
        // instead of keeping the defaults above.
        if (mArguments != null) {
            category = mArguments.getInt("category")
            type = mArguments.getInt("type")
            LogUtils.i("type=$type")
        }

        // Only STAR_WORK lists use a two-column grid with spacing and sized images, and every
        // other category uses a single column.
        if (category == RankingPageType.STAR_WORK.ordinal) {
            contentRV.layoutManager = GridLayoutManager(activity, 2)
            val space = resources.getDimension(R.dimen.dp_10).toInt()
            val decoration = GridSpaceDecoration(rankingAdapter, space, 2)
            decoration.setMargin(space)
            contentRV.addItemDecoration(decoration)
            // Two columns share the screen width minus the outer margins and the gap between them
            val imageSize = (DensityUtil.getScreenWidth(activity) - 3 * space) / 2
            rankingAdapter.setImageSize(imageSize)
        } else {
            contentRV.layoutManager = LinearLayoutManager(activity)
        }

        contentRV.adapter = rankingAdapter
        // Load more reuses the current category and type, and the paging position is left to the
        // presenter.
        rankingAdapter.loadMoreModule
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    mPresenter.getRankingList(category, type)
                }
            })
        // Registering the follow button routes its taps to the child click listener instead of the
        // item click listener.
        rankingAdapter.addChildClickViewIds(R.id.attentionStatusTV)
        rankingAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val entity = rankingAdapter.getItem(position)
                // Only STAR_WORK rows open media, and a work row with a null dynamic does nothing
                // on tap.
                if (entity != null && entity.itemType == ListMultiEntity.Type.STAR_WORK.ordinal) {
                    val dynamic = entity.dynamic
                    if (dynamic != null) {
                        // The dynamic type is compared as a string against MULTI_CONTENT, and
                        // every other type is treated as a video.
                        if (MediaType.MULTI_CONTENT == dynamic.type.toString()) {
                            val bundle = Bundle()
                            bundle.putParcelable("dynamic", dynamic)
                            ARouterHelper.openPath(
                                activity,
                                "/clique/ImgTxtDetailActivity",
                                bundle
                            )
                        } else {
                            // A null or empty media URL shows a toast instead of opening the
                            // player.
                            if (dynamic.mediaUrl.isNullOrEmpty()) {
                                ToastUtils.setMessage(
                                    activity,
                                    resources.getString(R.string.clique_video_not_exist)
                                )
                            } else {
                                // The video screen receives a single-item list, page 1 and play
                                // position 0, so it starts on this dynamic.
                                val dynamics = ArrayList<Dynamic>()
                                dynamics.add(dynamic)

                                val bundle = Bundle()
                                bundle.putInt("pageNumber", 1)
                                bundle.putInt("playPosition", 0)
                                bundle.putString("typeId", dynamic.typeId.toString())
                                bundle.putParcelableArrayList("dynamics", dynamics)
                                ARouterHelper.openPath(
                                    activity,
                                    "/clique/VideoActivity",
                                    bundle
                                )
                            }
                        }
                    }
                } else {
                    // Any row that is not a work row, including a null entity, opens the user home
                    // page, and userId is null when the ranking or its user extend is missing.
                    val ranking = entity?.getRanking()
                    val bundle = Bundle()
                    bundle.putString("userId", ranking?.getUserExtend()?.id)
                    ARouterHelper.openPath(activity, "/im/UserInfoHomeActivity", bundle)
                }
            }

        })
        rankingAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val entity: ListMultiEntity? = rankingAdapter.getItem(position)
                when (view.id) {
                    R.id.attentionStatusTV -> {
                        // A null entity passes a null ranking to the presenter.
                        mPresenter.attention(entity?.getRanking())
                    }
                }
            }

        })
    }

    override fun getRankingListFail(message: String?) {
        // Marks the load-more footer as failed, and the message is not shown.
        rankingAdapter.loadMoreModule.loadMoreFail()
    }

    override fun attentionFail(message: String?) {
        ToastUtils.setMessage(activity, message)
    }

    override fun attentionSuccess(position: Int) {
        // A position outside the current data returns early, so notifyItemChanged and getItem
        // never get an invalid index.
        if (position < 0 || position >= rankingAdapter.data.size) {
            return
        }
        val entity = rankingAdapter.getItem(position)
        // Redraws the row so it shows the follow state the presenter has just changed.
        rankingAdapter.notifyItemChanged(position)
        // isMake 0 shows the cancel message, and any other value shows the followed message.
        if (entity?.getRanking()?.isMake == 0) {
            ToastUtils.setMessage(
                activity,
                resources.getString(R.string.clique_attention_cancel)
            )
        } else {
            ToastUtils.setMessage(
                activity,
                resources.getString(R.string.clique_yet_attention)
            )
        }
    }

    override fun getRankingListSuccess(list: MutableList<ListMultiEntity>) {
        // A refresh replaces all rows; on load more, an empty page ends paging, and a non-empty
        // page is appended and the footer is reset.
        if (mPresenter.isRefresh()) {
            rankingAdapter.setNewData(list)
        } else {
            if (list.isEmpty()) {
                rankingAdapter.loadMoreModule.loadMoreEnd()
            } else {
                rankingAdapter.addData(list)
                rankingAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // The empty view is attached only when no rows remain after either branch.
        if (rankingAdapter.data.isEmpty()) {
            rankingAdapter.setEmptyView(getEmptyView())
        }
    }

    private fun getEmptyView(): View {
        // Inflated without a parent because the adapter attaches it as its empty view.
        val view: View =
            layoutInflater.inflate(R.layout.comment_empty_view, null)
        val contentTV: TextView = view.findViewById<TextView>(R.id.contentTV)
        contentTV.setText(resources.getString(R.string.clique_not_data))
        return view
    }

    override fun hideUI() {
        // Finishes the refresh only while one is running, so calling hideUI after a load-more has
        // no effect on the header.
        if (srl.isRefreshing) {
            srl.finishRefresh()
        }
    }

    override fun getAllData(): MutableList<ListMultiEntity> {
        return rankingAdapter.data
    }

}
