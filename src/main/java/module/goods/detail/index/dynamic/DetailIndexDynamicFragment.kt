/*
 * Lists a store's dynamics inside a goods detail page, using the shared IndexAdapter with paged
 * loading through DetailIndexDynamicPresenter. A MessageEvent of type 53 supplies the goods,
 * restarts paging and requests data for its storeId. Results come back through getDataSuccess,
 * which replaces the list on refresh and appends on load-more. Pull-to-refresh does not reload
 * this list itself. It posts event 54 so the enclosing page can refresh. Item and child clicks
 * route to goods, store, video and picture screens through ARouterHelper.
 */
package module.goods.detail.index.dynamic

import android.os.Handler
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus

import module.common.base.BaseFragment
import module.common.data.entiry.Goods
import module.common.data.entiry.GoodsDetailImage
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.StatusBarUtils
import module.common.view.CommonEmptyView
import module.common.view.LinearSpaceDecoration
import module.dynamic.home.index.AdapterEntity
import module.dynamic.home.index.IndexAdapter
import module.goods.R

class DetailIndexDynamicFragment : BaseFragment<DetailIndexDynamicPresenter>(), DetailIndexDynamicContract.View {
    /**
     * Created with the fragment so initView can configure sizes and listeners before any data
     * arrives.
     */
    val dynamicAdapter: IndexAdapter = IndexAdapter(ArrayList())
    /**
     * Stays null until a type 53 event arrives, so earlier load-more calls pass a null storeId.
     */
    var mGoods: Goods? = null

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // event 53 carries the goods whose store dynamics are listed here
        if (event != null && event.type == 53) {
            // The cast requires event.obj to be a Goods.
            mGoods = event.obj as Goods
            // resetPage runs before the request so the presenter's paging restarts for the new
            // goods; getDataSuccess then reads mPresenter.isRefresh to choose between replacing
            // and appending.
            mPresenter.resetPage()
            mPresenter.getData(mGoods?.storeId)
        }
    }

    override fun setPresenter(): DetailIndexDynamicPresenter {
        return DetailIndexDynamicPresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_fragment_detail_dynamic
    }

    override fun initView() {
        (requireView().findViewById<SmartRefreshLayout>(R.id.srl).layoutParams as FrameLayout.LayoutParams).topMargin = DensityUtil.dip2px(context!!, 94f) + StatusBarUtils.getStatusHeight(activity)
        // These ClassicsHeader strings are set through the class and not the instance, so they
        // must be assigned before the header below is constructed.
        ClassicsHeader.REFRESH_HEADER_PULLING = resources.getString(com.module.web.R.string.web_footer_pulling)
        ClassicsHeader.REFRESH_HEADER_RELEASE = resources.getString(com.module.web.R.string.web_footer_release)
        ClassicsHeader.REFRESH_HEADER_REFRESHING = resources.getString(com.module.web.R.string.web_footer_loading)
        ClassicsHeader.REFRESH_HEADER_LOADING = resources.getString(com.module.web.R.string.web_footer_loading)
        ClassicsHeader.REFRESH_HEADER_FINISH = resources.getString(com.module.web.R.string.web_footer_loading_finish)
        ClassicsHeader.REFRESH_HEADER_FAILED = resources.getString(com.module.web.R.string.web_footer_loading)

        val header = ClassicsHeader(context)
        header.setEnableLastTime(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setRefreshHeader(header)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            // The refresh only closes after 100 ms and posts event 54; this list is not reloaded
            // here.
            Handler().postDelayed(
                    {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
                        // event 54 asks the enclosing detail page to refresh
                        EventBus.getDefault().post(MessageEvent(54).apply {
                            obj = 1
                        })
                    }, 100)
        }

        requireView().findViewById<RecyclerView>(R.id.contentRV).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.contentRV).addItemDecoration(LinearSpaceDecoration(dynamicAdapter, DensityUtil.dip2px(context, 16f)))
        (requireView().findViewById<RecyclerView>(R.id.contentRV).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        requireView().findViewById<RecyclerView>(R.id.contentRV).adapter = dynamicAdapter
        val screenWidth = DensityUtil.getScreenWidth(activity)
        val screenHorizontalPadding = DensityUtil.dip2px(context, 12f)
        // With integer pixels, a 1080 px screen and 36 px padding give imageSize (1080-72-144)/3 =
        // 288, oneImageSize 1080-144 = 936 and twoImageSize (1080-72-108)/2 = 450.
        dynamicAdapter.imageSize = ((screenWidth - screenHorizontalPadding * 2 - screenHorizontalPadding * 4) / 3)
        dynamicAdapter.oneImageSize = (screenWidth - screenHorizontalPadding * 4)
        dynamicAdapter.twoImageSize = ((screenWidth - screenHorizontalPadding * 2 - screenHorizontalPadding * 3) / 2)
        dynamicAdapter.attentionButtonVisibility = false
        initListener()
    }

    private fun initListener() {
        // Load-more calls getData without resetPage, so the presenter continues from its current
        // page.
        dynamicAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getData(mGoods?.storeId)
        }
        // Only the ids registered here reach setOnItemChildClickListener below.
        dynamicAdapter.addChildClickViewIds(
                module.dynamic.R.id.goodsLL,
                module.dynamic.R.id.dynamicIV,
                module.dynamic.R.id.dynamic2IV,
                module.dynamic.R.id.dynamic3IV,
                module.dynamic.R.id.dynamic4IV,
                module.dynamic.R.id.dynamic5IV,
                module.dynamic.R.id.dynamic6IV,
                module.dynamic.R.id.dynamic7IV,
                module.dynamic.R.id.dynamic8IV,
                module.dynamic.R.id.dynamic9IV,
                module.dynamic.R.id.attentionTV,
                module.dynamic.R.id.headerLL,
                module.dynamic.R.id.videoCV)
        dynamicAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dynamic = dynamicAdapter.getItem(position)
            when {
                view.id == module.dynamic.R.id.goodsLL -> {
                    // With no goods in the dynamic's own list, the row's standalone goods is
                    // opened; otherwise the first goods of the dynamic is opened.
                    if (dynamic.dynamic?.goodsList.isNullOrEmpty()) {
                        val goods = dynamic.goods
                        ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
                    } else {
                        val goods = dynamic.dynamic?.goodsList?.get(0)
                        ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
                    }
                }
                view.id == module.dynamic.R.id.headerLL -> {
                    // Rows backed by a dynamic open the shop detail by its storeId; goods rows
                    // open the store home using the merchant's storeId and the goodsId.
                    if (dynamic.dynamic != null) {
                        ARouterHelper.toShopDetail(context, dynamic.dynamic?.storeId)
                    } else {
                        val goods = dynamic.goods
                        ARouterHelper.toStoreHome(context, goods?.merchant?.storeId, goods?.goodsId)
                    }
                }
                view.id == module.dynamic.R.id.videoCV -> {
                    // A GOODS_VIDEO row opens by the first video's goodsId, while any other row
                    // opens by the dynamic id.
                    if (dynamic.itemType == AdapterEntity.Type.GOODS_VIDEO.ordinal) {
                        ARouterHelper.toGoodsVideoDetail(context, dynamic.goods?.goodsVideos?.get(0)?.goodsId, "")
                    } else {
                        ARouterHelper.toGoodsVideoDetail(context, null, dynamic.dynamic?.id)
                    }
                }
                // Each of the nine thumbnails opens the picture viewer at its own index, from 0 to
                // 8.
                view.id == R.id.dynamicIV -> lookGoodsBigPicture(dynamic.goods?.goodsImage, view, position, 0)
                view.id == R.id.dynamic2IV -> lookGoodsBigPicture(dynamic.goods?.goodsImage, view, position, 1)
                view.id == R.id.dynamic3IV -> lookGoodsBigPicture(dynamic.goods?.goodsImage, view, position, 2)
                view.id == R.id.dynamic4IV -> lookGoodsBigPicture(dynamic.goods?.goodsImage, view, position, 3)
                view.id == R.id.dynamic5IV -> lookGoodsBigPicture(dynamic.goods?.goodsImage, view, position, 4)
                view.id == R.id.dynamic6IV -> lookGoodsBigPicture(dynamic.goods?.goodsImage, view, position, 5)
                view.id == R.id.dynamic7IV -> lookGoodsBigPicture(dynamic.goods?.goodsImage, view, position, 6)
                view.id == R.id.dynamic8IV -> lookGoodsBigPicture(dynamic.goods?.goodsImage, view, position, 7)
                view.id == R.id.dynamic9IV -> lookGoodsBigPicture(dynamic.goods?.goodsImage, view, position, 8)
            }
        }
        dynamicAdapter.setOnItemClickListener { adapter, view, position ->
            val dynamic = dynamicAdapter.getItem(position)
            // Only VIDEO and GOODS_VIDEO rows react to a whole-item click, and other types do
            // nothing.
            if (dynamic.itemType == AdapterEntity.Type.VIDEO.ordinal) {
                val goods = dynamic.goods
                ARouterHelper.toGoodsVideoDetail(context, goods?.goodsId, null)
            } else if (dynamic.itemType == AdapterEntity.Type.GOODS_VIDEO.ordinal) {
                ARouterHelper.toGoodsVideoDetail(context, dynamic.goods?.goodsVideos?.get(0)?.goodsId, "")
            }
        }
    }

    private fun lookGoodsBigPicture(goodsImage: List<GoodsDetailImage?>?, view: View, adapterPosition: Int, position: Int) {
        // Null image entries are kept as null URLs, so the list indices stay aligned with the
        // thumbnail index passed as position.
        val list = ArrayList<String?>()
        goodsImage!!.forEach {
            list.add(it?.url)
        }
        ARouterHelper.toLookPicture(activity, position, list, view)
    }

    override fun hideLoadingUI() {
    }

    override fun getDataFail(message: String?) {
        // Marks load-more as failed so the adapter's footer lets the user retry.
        dynamicAdapter.loadMoreModule.loadMoreFail()
    }

    override fun getDataSuccess(list: MutableList<AdapterEntity>?) {
        // On a refresh the list is replaced even when it is null or empty. On load-more, an empty
        // page ends paging and a non-empty page is appended.
        if (mPresenter.isRefresh) {
            dynamicAdapter.setNewData(list)
        } else {
            if (list.isNullOrEmpty()) {
                dynamicAdapter.loadMoreModule.loadMoreEnd()
            } else {
                dynamicAdapter.addData(list)
                dynamicAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // The empty view is set only when no rows remain after the update and the fragment still
        // has a context.
        if (dynamicAdapter.data.isEmpty() && context != null) {
            dynamicAdapter.setEmptyView(CommonEmptyView(context!!))
        }
    }

    override fun initData() {
    }

    override fun isAlone(): Boolean {
        return true
    }
}
