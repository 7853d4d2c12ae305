/*
 * Shows a paged list of dynamic entries as a single-column list or a two-column grid, and leaves
 * loading and paging to the presenter. Pull-to-refresh resets the presenter's paging and fetches
 * again. Reaching the list end fetches the next page, and each of the two triggers is skipped
 * while the other is running. Results return through getDynamicDataSuccess, getDynamicDataFail and
 * hideLoadingUI, which replace or append adapter data and settle both loading states. Message
 * events can switch the layout or change the city, and a tap opens either a detail page or a video
 * page.
 */
package com.miretor.clique.dynamic

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.yiguo.clique.R
import kotlinx.android.synthetic.main.clique_empty_view.view.*
import kotlinx.android.synthetic.main.clique_fragment_dynamic_list.*
import module.common.base.BaseFragment
import module.common.data.entiry.Dynamic
import module.common.event.MessageEvent
import module.common.type.MediaType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.ToastUtils
import module.common.view.GridSpaceDecoration
import module.common.view.LinearDividerDecoration

class DynamicListFragment: BaseFragment<DynamicListPresenter>(), DynamicListContract.View {
    /**
     * Position of the last tapped item, sent as playPosition once the presenter returns the
     * original data for a video tap.
     */
    var lastPosition = 0
    var dynamicAdapter = DynamicAdapter(ArrayList())
    var typeId: String? = null
    var mediaType: String? = null
    var cityCode: String? = null

    override fun setPresenter(): DynamicListPresenter = DynamicListPresenter(context, this)

    override fun getLayoutView(): Int {
        return R.layout.clique_fragment_dynamic_list
    }

    override fun initData() {
        // The first load goes through the refresh listener set in initView, after a 100 ms delay,
        // so it follows the same reset-then-fetch path as a manual pull.
        srl.autoRefresh(100)
    }


    override fun initView() {
        srl.setRefreshHeader(ClassicsHeader(context))
        srl.setOnRefreshListener{
            // A refresh is ignored while a load-more request is running, so two responses cannot
            // both write pages into the adapter.
            if(!dynamicAdapter.loadMoreModule.isLoading){
                mPresenter.resetParams()
                mPresenter.getDynamicData(typeId, mediaType, cityCode)
            }
        }

        val isSingleRow = arguments?.getBoolean("isSingleRow")
        mPresenter.setIsSingleRow(isSingleRow)

        typeId =  arguments?.getString("typeId")
        cityCode = arguments?.getString("cityCode")
        mediaType = arguments?.getString("mediaType")

        // If the isSingleRow argument is missing, this throws, so every caller must put that flag
        // in the arguments.
        isSingleRow?.also { if (it) {
            setSingleRowLayout()
        }else{
            setTwoRowLayout()
        } }?:throw NullPointerException()

        contentRV.adapter = dynamicAdapter
        // The picture size depends on screen width and comes back through
        // computePictureSizeResult.
        mPresenter.computePictureSize(DensityUtil.getScreenWidth(activity))
        dynamicAdapter.loadMoreModule.setOnLoadMoreListener {
            if (!srl.isRefreshing){
                mPresenter.getDynamicData(typeId, mediaType, cityCode)
            }
        }

        dynamicAdapter.setOnItemClickListener { _, _, position ->
            lastPosition = position
            // For video media, navigation waits for the presenter to convert the adapter data;
            // getOriginalDynamicDataResult then opens the video page.
            if (mediaType == MediaType.IN_VIDEO) {
                mPresenter.getOriginalDynamicData(dynamicAdapter.data)
            } else {
                dynamicAdapter.getItem(position)?.also {
                    it.dynamic?.let { dynamic ->
                        val bundle = Bundle()
                        bundle.putParcelable("dynamic", dynamic)
                        bundle.putString("categoryId", typeId)
                        ARouterHelper.openPath(activity, "/clique/ImgTxtDetailActivity",bundle)
                    }
                }
            }
        }

    }

    override fun computePictureSizeResult(pictureSize: PictureSize) {
        dynamicAdapter.setPictureSize(pictureSize)
    }

    override fun getDynamicDataSuccess(list: MutableList<DynamicMultiEntity>) {
        // A refresh replaces all data. On load-more, an empty page marks the end and a non-empty
        // page is appended.
        if (mPresenter.isRefresh) {
            dynamicAdapter.setNewData(list)
        } else {
            if (list.isEmpty()) {
                dynamicAdapter.loadMoreModule.loadMoreEnd()
            } else {
                dynamicAdapter.addData(list)
                dynamicAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // The page number moves on only after a non-empty page, so an empty response leaves the
        // next request on the same page.
        if (list.isNotEmpty()){
            mPresenter.setNextPageNumber()
        }else{
            if (mediaType == MediaType.IN_VIDEO) {
                dynamicAdapter.setEmptyView(getEmptyView(R.string.clique_not_video,R.drawable.clique_ic_empty_imgtxt))
            }else{
                dynamicAdapter.setEmptyView(getEmptyView(R.string.clique_not_imgtxt,R.drawable.clique_ic_empty_imgtxt))
            }
        }

    }

    /**
     * 设置空布局
     */
    private fun getEmptyView(content: Int, drawId : Int): View {
        val emptyView = layoutInflater.inflate(R.layout.clique_empty_view, null)
        emptyView.iconIV.setImageResource(drawId)
        emptyView.contentTV.text = resources.getString(content)
        return emptyView
    }

    override fun getDynamicDataFail(message: String?) {
        ToastUtils.setMessage(context, message)
        // Only a running load-more is marked failed here; a failed refresh is ended separately by
        // hideLoadingUI.
        if (dynamicAdapter.loadMoreModule.isLoading) {
            dynamicAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun hideLoadingUI() {
        if (srl.isRefreshing) {
            srl.finishRefresh()
        }
    }

    override fun getOriginalDynamicDataResult(dynamics: ArrayList<Dynamic>) {
        val bundle = Bundle()
        // The video page gets the presenter's current page number, the tapped position and the
        // full converted list, with isLoadMore set to true.
        bundle.putInt("pageNumber", mPresenter.pageNumber)
        bundle.putInt("playPosition", lastPosition)
        bundle.putString("typeId", typeId)
        bundle.putBoolean("isLoadMore", true)
        bundle.putParcelableArrayList("dynamics", dynamics)
        ARouterHelper.openPath(activity, "/clique/VideoActivity",bundle)
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // Event type 1 carries a Boolean layout flag, and the presenter rebuilds the current items
        // for that layout. Type 24 carries a city code, but it reloads data only when typeId is
        // "4".
        if (event != null && event.type == 1) {
            val isSingleRow = event.obj as Boolean
            mPresenter.setIsSingleRow(isSingleRow)
            mPresenter.resetShowWay(mediaType, dynamicAdapter.data)
        }else if (event != null && 24 == event.type){
            cityCode = event.obj as String
            if (typeId == "4"){
                mPresenter.resetParams()
                mPresenter.getDynamicData(typeId, mediaType, cityCode)
            }
        }
    }

    override fun resetShowWayResult(isSingleRow: Boolean, newData : List<DynamicMultiEntity>) {
        dynamicAdapter.data.clear()
        // Each layout method adds exactly one decoration, so removing the one at index 0 keeps
        // spacing from piling up across switches.
        if (contentRV.itemDecorationCount > 0) {
           contentRV.removeItemDecorationAt(0)
        }

        if (isSingleRow) {
            setSingleRowLayout()
        }else{
            setTwoRowLayout()
        }
        // The adapter is set again after the layout manager changes, and then the rebuilt items
        // are loaded.
        contentRV.adapter = dynamicAdapter
        dynamicAdapter.setNewData(newData.toMutableList())
    }

    /**
     * 设置单行展示
     */
    private fun setSingleRowLayout() {
        // List layout with a 1dp light gray divider between rows.
        contentRV.layoutManager = LinearLayoutManager(context)
        val decoration = LinearDividerDecoration(
            dynamicAdapter,
            ColorDrawable(Color.parseColor("#eeeeee")),
            resources.getDimension(R.dimen.dp_1).toInt()
        )
        contentRV.addItemDecoration(decoration)
    }

    /**
     * 设置两行展示
     */
    private fun setTwoRowLayout() {
        // Two-column grid with 8dp gaps between cells and an 8dp outer margin.
        contentRV.layoutManager = GridLayoutManager(context, 2)
        val gridSpaceDecoration = GridSpaceDecoration(
            dynamicAdapter,
            resources.getDimension(R.dimen.dp_8).toInt(),
            2
        )
        gridSpaceDecoration.setMargin(resources.getDimension(R.dimen.dp_8).toInt())
        gridSpaceDecoration.setDrawHeader(true)
        contentRV.addItemDecoration(gridSpaceDecoration)
    }
}
