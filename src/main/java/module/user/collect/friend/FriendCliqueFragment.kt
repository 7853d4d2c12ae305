/*
 * Lists the user's collected clique dynamics with pull-to-refresh and load-more, leaving fetching
 * to FriendCliquePresenter and reacting to its callbacks. Refresh and load-more each start only
 * when the other is idle. A refresh result replaces the list, and a load-more result appends to it
 * or ends paging. A type-1 message event has the presenter regroup the shown items, and
 * resetShowWayResult then switches between a divided single column and a spaced two-column grid.
 * The last clicked dynamic is kept so the video callback can reuse its type id.
 */
package module.user.collect.friend

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretor.clique.dynamic.DynamicAdapter
import com.miretor.clique.dynamic.DynamicMultiEntity
import com.miretor.clique.dynamic.PictureSize
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.user_fragment_common_list.*
import module.common.base.BaseFragment
import module.common.data.entiry.Dynamic
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.GridSpaceDecoration
import module.common.view.LinearDividerDecoration
import module.user.R

/**
 * 我收藏的-圈子
 */
class FriendCliqueFragment : BaseFragment<FriendCliquePresenter>(), FriendCliqueContract.View {

    /**
     * Starts empty and is filled only by setNewData and addData in the result callbacks.
     */
    val dynamicAdapter: DynamicAdapter = DynamicAdapter(arrayListOf())
    /**
     * Null until an item is clicked, and read again when the video page is opened.
     */
    var currentDynamic: Dynamic? = null

    override fun setPresenter(): FriendCliquePresenter {
        return FriendCliquePresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.user_fragment_common_list
    }

    override fun initData() {
        // Fires the refresh listener after a 100 ms delay, so the first page is fetched by the
        // same path as a pull-to-refresh.
        srl.autoRefresh(100)
    }

    override fun initView() {
        fansNumberTV.visibility = View.GONE
        srl.setRefreshHeader(ClassicsHeader(context))
        contentRV.layoutManager = LinearLayoutManager(context)
        contentRV.adapter = dynamicAdapter
        // Adds exactly one divider decoration, which resetShowWayResult later removes by index 0.
        setSingleRowLayout()
        // The presenter returns the size through computePictureSizeResult, which passes it to the
        // adapter.
        mPresenter.computePictureSize(DensityUtil.getScreenWidth(activity))

        dynamicAdapter.loadMoreModule.setOnLoadMoreListener {
            // Skipping load-more during a refresh keeps a late appended page from mixing with the
            // replaced list.
            if (!srl.isRefreshing) {
                mPresenter.getDynamicsData()
            }
        }

        srl.setOnRefreshListener {
            if (!dynamicAdapter.loadMoreModule.isLoading) {
                mPresenter.initParams()
                mPresenter.getDynamicsData()
            }
        }

        dynamicAdapter.setOnItemClickListener { adapter, view, position ->
            currentDynamic = dynamicAdapter.getItem(position)?.dynamic
            if (currentDynamic != null) {
                val arg = Bundle()
                arg.putParcelable("dynamic", currentDynamic)
                arg.putString("categoryId", currentDynamic?.typeId.toString())
                ARouterHelper.openPath(activity, "/clique/ImgTxtDetailActivity", arg)
            }
        }
    }

    override fun getDynamicsDatafail(message: String?) {
        // Only the load-more footer shows the failure; the refresh header is closed separately
        // through hideLoadingUI.
        dynamicAdapter.loadMoreModule.loadMoreFail()
    }

    override fun computePictureSizeResult(pictureSize: PictureSize?) {
        dynamicAdapter.setPictureSize(pictureSize)
    }

    override fun hideLoadingUI() {
        // The check keeps completions that did not come from a refresh from touching the header.
        if (srl.isRefreshing) {
            srl.finishRefresh()
        }
    }

    override fun getOriginalDynamicDataResult(
        currentVideoPosition: Int,
        dynamics: ArrayList<Dynamic>
    ) {
        val arg = Bundle()
        // The presenter's current page number and the play position are sent with the list, and
        // typeId comes from the last clicked dynamic.
        arg.putInt("pageNumber", mPresenter.pageNumber)
        arg.putInt("playPosition", currentVideoPosition)
        arg.putString("typeId", currentDynamic?.typeId.toString())
        arg.putParcelableArrayList("dynamics", dynamics)
        ARouterHelper.openPath(activity, "/clique/VideoActivity", arg)
    }

    override fun getDynamicsDataSuccess(list: MutableList<DynamicMultiEntity>?) {
        // The presenter's isRefresh flag decides between replacing and appending; an empty or null
        // page during load-more ends paging.
        if (mPresenter.isRefresh) {
            dynamicAdapter.setNewData(list)
        } else {
            if (list.isNullOrEmpty()) {
                dynamicAdapter.loadMoreModule.loadMoreEnd()
            } else {
                dynamicAdapter.loadMoreModule.loadMoreComplete()
                dynamicAdapter.addData(list)
            }
        }

        // Checked after either path, so a refresh returning nothing also shows the empty view.
        if (dynamicAdapter.data.isEmpty()) {
            //处理暂无收藏的空视图
            val emptyView = layoutInflater.inflate(R.layout.layout_empty_view, null)
            val iconIV = emptyView.findViewById<ImageView>(R.id.iconIV)
            iconIV.setImageResource(R.drawable.user_not_dynamic)
            dynamicAdapter.setEmptyView(emptyView)
        }
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        //1代表修改首页图文列表布局方式
        if (event?.type == 1) {
            // obj must be a Boolean, or the cast throws.
            val isSingleRow = event.obj as Boolean
            mPresenter.setIsSingleRow(isSingleRow)
            // The presenter regroups the current items and answers through resetShowWayResult.
            mPresenter.resetShowWay(dynamicAdapter.data)
        }
    }

    override fun resetShowWayResult(isSingleRow: Boolean, newData: MutableList<DynamicMultiEntity>) {
        dynamicAdapter.data.clear()
        // Only the first decoration is removed, which holds because each layout helper adds one.
        if (contentRV.itemDecorationCount > 0) {
            contentRV.removeItemDecorationAt(0)
        }
        if (isSingleRow) {
            setSingleRowLayout()
        } else {
            setTwoRowLayout()
        }
        // Setting the adapter again makes the list rebind every row under the new layout manager.
        contentRV.adapter = dynamicAdapter
        dynamicAdapter.setNewData(newData)
    }

    private fun setSingleRowLayout() {
        contentRV.layoutManager = LinearLayoutManager(context)
        val drawable = ColorDrawable(Color.parseColor("#eeeeee"))
        val dividerDecoration = LinearDividerDecoration(
            dynamicAdapter, drawable,
            resources.getDimension(R.dimen.dp_1).toInt()
        )
        contentRV.addItemDecoration(dividerDecoration)
    }

    private fun setTwoRowLayout() {
        // The span count of 2 matches the column count given to the grid decoration.
        contentRV.layoutManager = GridLayoutManager(context, 2)
        val gridSpaceDecoration: GridSpaceDecoration =
            GridSpaceDecoration(
                dynamicAdapter,
                resources.getDimension(R.dimen.dp_8).toInt(),
                2
            )
        gridSpaceDecoration.margin = resources.getDimension(R.dimen.dp_8).toInt()
        gridSpaceDecoration.setDrawHeader(true)
        contentRV.addItemDecoration(gridSpaceDecoration)
    }

}
