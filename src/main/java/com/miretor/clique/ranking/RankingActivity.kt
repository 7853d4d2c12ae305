/*
 * Shows a ranking screen: a two-column grid of posts topped by a header that features up to three
 * ranked users. initView sets up the grid, its spacing, item taps and load-more. initData asks the
 * presenter for the user ranking and for posts, and the presenter answers through the getRichList
 * and getLookRanking success or fail callbacks. The ranking answer becomes a header built by
 * getHeaderView. Each page of posts either replaces the list or is appended to it, depending on
 * the presenter's isRefresh flag.
 */
package com.miretor.clique.ranking

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.yiguo.clique.R

import kotlinx.android.synthetic.main.clique_activity_ranking.*

import module.common.base.BaseActivity
import module.common.data.entiry.Dynamic
import module.common.data.entiry.Ranking
import module.common.type.MediaType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.GsonUtils
import module.common.utils.ImageLoadHelper
import module.common.utils.LogUtils
import module.common.utils.StatusBarUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import module.common.view.GridSpaceDecoration

class RankingActivity : BaseActivity<RankingPresenter>(),
    RankingContract.View {
    override fun setPresenter() = RankingPresenter(this, this)
    override fun getLayoutView() = R.layout.clique_activity_ranking


    /**
     * Created with an empty list when the activity is constructed; initView configures it and the
     * success callbacks fill it.
     */
    private val mAdapter = LookRankingAdapter(mutableListOf())
    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, "")
        StatusBarUtils.setMarginStatusBarHeight(this, publicIV)
        StatusBarUtils.setMarginStatusBarHeight(this, rankingLogoIV)
        publicIV.setOnClickListener {
            ARouterHelper.openBottomToTop(this, "/publish/PublishHomeActivity")
        }

        contentRV.layoutManager = GridLayoutManager(this, 2)
        contentRV.adapter = mAdapter
        val space = this.resources.getDimension(R.dimen.dp_10).toInt()
        val decoration = GridSpaceDecoration(mAdapter, space, 2)
        decoration.setMargin(space)
        contentRV.addItemDecoration(decoration)

        // two columns with three gaps (both edges and the middle)
        val screenWidth = DensityUtil.getScreenWidth(this)
        // Example: a 1080-pixel-wide screen with a 30-pixel space gives (1080 - 90) / 2 = 495
        // pixels per image, and integer division drops any leftover pixel.
        val imageWidth = (screenWidth - space * 3) / 2
        mAdapter.setImageSize(imageWidth)

        // Multi-content posts open the image-text detail screen with the post as a parcelable. Any
        // other type opens the video player only when it has a media URL; otherwise a toast is
        // shown.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            if (item != null) {
                // The item type is compared as a string against MediaType.MULTI_CONTENT.
                if (MediaType.MULTI_CONTENT == item.type.toString()) {
                    val bundle = Bundle()
                    bundle.putParcelable("dynamic", item)
                    ARouterHelper.openPath(
                        this,
                        "/clique/ImgTxtDetailActivity",
                        bundle
                    )
                } else {
                    if (item.mediaUrl.isNullOrEmpty()) {
                        ToastUtils.setMessage(this, this.resources.getString(R.string.clique_video_not_exist))
                    } else {
                        // The video screen gets a one-item list with page number 1 and play
                        // position 0, so it starts on the tapped post alone.
                        val dynamics = mutableListOf<Dynamic>()
                        dynamics.add(item)
                        val bundle = Bundle()
                        bundle.putInt("pageNumber", 1)
                        bundle.putInt("playPosition", 0)
                        bundle.putString("typeId",  item.typeId.toString())
                        bundle.putParcelableArrayList("dynamics", dynamics as java.util.ArrayList<out Parcelable>)
                        ARouterHelper.openPath(this, "/clique/VideoActivity", bundle)
                    }
                }
            }
        }

        // Load-more calls the same request as the first load, so which page arrives next is up to
        // the presenter's state.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getLookRanking()
        }


    }

    /**
     * All three podium slots are hidden first, and each of the first three rankings then fills and
     * reveals its own slot. A null or short list leaves the unused slots hidden, and any entries
     * past the third are ignored.
     */
    private fun getHeaderView(rankings: MutableList<Ranking>?): View {
        // Inflated with no parent, because the adapter attaches the view as its header in
        // getRichListSuccess.
        val view = layoutInflater.inflate(R.layout.clique_header_ranking, null)
        val avatar1IV = view.findViewById<ImageView>(R.id.avatar1IV)
        val label1IV = view.findViewById<ImageView>(R.id.label1IV)
        val nickName1TV = view.findViewById<TextView>(R.id.nickname1TV)
        avatar1IV.visibility = View.GONE
        label1IV.visibility = View.GONE
        nickName1TV.visibility = View.GONE

        val avatar2IV = view.findViewById<ImageView>(R.id.avatar2IV)
        val nickName2TV = view.findViewById<TextView>(R.id.nickname2TV)
        val label2IV = view.findViewById<ImageView>(R.id.label2IV)
        avatar2IV.visibility = View.GONE
        nickName2TV.visibility = View.GONE
        label2IV.visibility = View.GONE

        val avatar3IV = view.findViewById<ImageView>(R.id.avatar3IV)
        val nickName3TV = view.findViewById<TextView>(R.id.nickname3TV)
        val label3IV = view.findViewById<ImageView>(R.id.label3IV)
        avatar3IV.visibility = View.GONE
        nickName3TV.visibility = View.GONE
        label3IV.visibility = View.GONE
        if (rankings != null) {
            for ((index, value) in rankings.withIndex()) {
                if (index == 0) {
                    ImageLoadHelper.loadCircle(avatar1IV, value.userExtend?.avatar)
                    nickName1TV.text = StringUtils.packNull(value.userExtend?.nickName)

                    avatar1IV.visibility = View.VISIBLE
                    label1IV.visibility = View.VISIBLE
                    nickName1TV.visibility = View.VISIBLE
                } else if (index == 1) {
                    ImageLoadHelper.loadCircle(avatar2IV, value.userExtend?.avatar)
                    nickName2TV.text = StringUtils.packNull(value.userExtend?.nickName)

                    avatar2IV.visibility = View.VISIBLE
                    nickName2TV.visibility = View.VISIBLE
                    label2IV.visibility = View.VISIBLE
                } else if (index == 2) {
                    ImageLoadHelper.loadCircle(avatar3IV, value.userExtend?.avatar)
                    nickName3TV.text = StringUtils.packNull(value.userExtend?.nickName)

                    avatar3IV.visibility = View.VISIBLE
                    nickName3TV.visibility = View.VISIBLE
                    label3IV.visibility = View.VISIBLE
                }
            }
        }

        // Tapping anywhere on the header opens the full ranking list screen.
        val headerRootCL = view.findViewById<ConstraintLayout>(R.id.headerRootCL)
        headerRootCL.setOnClickListener {
            ARouterHelper.openPath(this, "/clique/ListHomeActivity")
        }

        return view
    }

    /**
     * The user ranking and the posts are requested one after the other, and each answer comes back
     * through its own callback.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getRichList()
        mPresenter.getLookRanking()
    }

    override fun getRichListFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    /**
     * Each success builds a new header view and hands it to the adapter.
     */
    override fun getRichListSuccess(rankings: MutableList<Ranking>?) {
        LogUtils.i("rankings="+GsonUtils.toJson(rankings))
        mAdapter.setHeaderView(getHeaderView(rankings))
    }

    /**
     * The message is not shown; the load-more state is only marked as failed.
     */
    override fun getLookRankingFail(message: String?) {
        mAdapter.loadMoreModule.loadMoreFail()
    }

    /**
     * On a refresh the page replaces the data, a null page included. Otherwise only a non-null
     * page is appended. A non-empty page marks load-more complete so more can be requested, while
     * a null or empty page ends it.
     */
    override fun getLookRankingSuccess(dynamics: MutableList<Dynamic>?) {
        if (mPresenter.isRefresh) {
            mAdapter.setNewData(dynamics)
        } else {
            if (dynamics != null) {
                mAdapter.addData(dynamics)
            }
        }
        if (dynamics != null && dynamics.isNotEmpty()) {
            mAdapter.loadMoreModule.loadMoreComplete()
        } else {
            mAdapter.loadMoreModule.loadMoreEnd()
        }
    }
}
