/*
 * Shows a store's feed of dynamics and goods posts, with pull-to-refresh and paged load-more.
 * initView reads storeId, sizes the image grid from the screen width and sets up the listeners,
 * and initData then asks the presenter for the first page. Refresh and load-more both call
 * getData, and getDataSuccess uses mPresenter.isRefresh to decide whether to replace or append.
 * Taps on child views open goods, store, video or picture screens through ARouterHelper.
 */
package module.store.home.index.dynamic

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.store_fragment_index_dynamic.*
import module.common.base.BaseFragment
import module.common.data.entiry.GoodsDetailImage
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.CommonEmptyView
import module.common.view.LinearSpaceDecoration
import module.dynamic.home.index.AdapterEntity
import module.dynamic.home.index.IndexAdapter
import module.store.R

/**
 * 店铺主页-动态
 */
class StoreDynamicFragment : BaseFragment<StoreDynamicPresenter>(), StoreDynamicContract.View {

    var position = 0

    var storeId: String? = null

    val dynamicAdapter = IndexAdapter(arrayListOf())


    override fun setPresenter() = StoreDynamicPresenter(context, this)
    override fun getLayoutView() = R.layout.store_fragment_index_dynamic


    override fun initData() {
        mPresenter.getData(storeId)
    }

    override fun initView() {
        if (arguments != null) {
            storeId = arguments!!.getString("storeId")
        }
        srl.setRefreshHeader(ClassicsHeader(this.context))

        contentRV.layoutManager = LinearLayoutManager(this.context)
        // Puts a 16dp gap between items; the decoration also receives the adapter.
        contentRV.addItemDecoration(LinearSpaceDecoration(dynamicAdapter, DensityUtil.dip2px(context, 16f)))

        (contentRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        contentRV.adapter = dynamicAdapter
        //处理多图大小
        val screenWidth = DensityUtil.getScreenWidth(activity)
        val space = DensityUtil.dip2px(context, 12f)
        // sw is the list width, the screen minus 12dp on each side. With a 1080px screen and space
        // 36px, sw is 1008.
        val sw = screenWidth - space * 2 //RV的宽度
        // A three-per-row cell leaves four gaps: (1008 - 144) / 3 = 288px in that example. A
        // two-per-row cell leaves three gaps: (1008 - 108) / 2 = 450px. A single image gets 1080 -
        // 144 = 936px.
        val threeIs = (sw - space * 4) / 3
        val twoIs = (sw - space * 3) / 2
        dynamicAdapter.imageSize = threeIs
        dynamicAdapter.oneImageSize = screenWidth - space * 4
        dynamicAdapter.twoImageSize = twoIs

        dynamicAdapter.attentionButtonVisibility = false

        initListener()
    }

    private fun initListener() {
        srl.setOnRefreshListener {
            // The page is reset before the fetch, so refresh and load-more can share one getData
            // call. getDataSuccess tells them apart by mPresenter.isRefresh.
            mPresenter.resetPage()
            mPresenter.getData(storeId)
        }
        // Load-more calls getData without a reset, so the presenter's current page state decides
        // which page comes next.
        dynamicAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getData(storeId)
        }
        // Only views registered here trigger the child click listener below; a view left off this
        // list is never routed.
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
            module.dynamic.R.id.videoCV
        )
        dynamicAdapter.setOnItemChildClickListener { _, view, position ->
            val data = dynamicAdapter.getItem(position)
            when (view.id) {
                // The dynamic's first goods is used first. When the dynamic has no goods or there
                // is no dynamic, the item's own goods is used, and null ids are passed on as they
                // are.
                module.dynamic.R.id.goodsLL -> {//跳转商品详情
                    val list = data.dynamic?.goodsList
                    if (list.isNullOrEmpty()) {
                        val goods = data.goods
                        ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
                    } else {
                        val goods = list[0]
                        ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
                    }
                }
                module.dynamic.R.id.headerLL -> {
                    // Items with a dynamic open the shop detail by the dynamic's storeId. Goods
                    // items open the store home with the merchant's storeId and the goodsId.
                    if (data.dynamic != null) {
                        ARouterHelper.toShopDetail(context, data.dynamic?.storeId)
                    } else {
                        val goods = data.goods
                        ARouterHelper.toStoreHome(context, goods?.merchant?.storeId, goods?.goodsId)
                    }
                }
                module.dynamic.R.id.videoCV -> {
                    // Goods videos are opened by the first video's goodsId with an empty id; other
                    // items are opened by the dynamic's id only.
                    if (data.itemType == AdapterEntity.Type.GOODS_VIDEO.ordinal) {
                        ARouterHelper.toGoodsVideoDetail(context, data.goods?.goodsVideos?.get(0)?.goodsId, "")
                    } else {
                        ARouterHelper.toGoodsVideoDetail(context, null, data.dynamic?.id)
                    }
                }
                // Each image slot opens the viewer at its own zero-based index, so dynamic3IV
                // starts at image 2 of the goods images.
                R.id.dynamicIV -> {
                    //查看大图
                    val list = data.goods?.goodsImage
                    lookGoodsBigPicture(list, view, position, 0)
                }
                R.id.dynamic2IV -> {
                    //查看大图
                    val list = data.goods?.goodsImage
                    lookGoodsBigPicture(list, view, position, 1)
                }
                R.id.dynamic3IV -> {
                    //查看大图
                    val list = data.goods?.goodsImage
                    lookGoodsBigPicture(list, view, position, 2)
                }
                R.id.dynamic4IV -> {
                    //查看大图
                    val list = data.goods?.goodsImage
                    lookGoodsBigPicture(list, view, position, 3)
                }
                R.id.dynamic5IV -> {
                    //查看大图
                    val list = data.goods?.goodsImage
                    lookGoodsBigPicture(list, view, position, 4)
                }
                R.id.dynamic6IV -> {
                    //查看大图
                    val list = data.goods?.goodsImage
                    lookGoodsBigPicture(list, view, position, 5)
                }
                R.id.dynamic7IV -> {
                    //查看大图
                    val list = data.goods?.goodsImage
                    lookGoodsBigPicture(list, view, position, 6)
                }
                R.id.dynamic8IV -> {
                    //查看大图
                    val list = data.goods?.goodsImage
                    lookGoodsBigPicture(list, view, position, 7)
                }
                R.id.dynamic9IV -> {
                    //查看大图
                    val list = data.goods?.goodsImage
                    lookGoodsBigPicture(list, view, position, 8)
                }
            }
        }
        dynamicAdapter.setOnItemClickListener { adapter, view, position ->
            val data = dynamicAdapter.getItem(position)
            // Only VIDEO and GOODS_VIDEO rows react to a plain item click; other item types do
            // nothing.
            if (data.itemType == AdapterEntity.Type.VIDEO.ordinal) {
                //视频
                ARouterHelper.toGoodsVideoDetail(context, data.goods?.goodsId, null)
            } else if (data.itemType == AdapterEntity.Type.GOODS_VIDEO.ordinal) {
                //产品视频
                ARouterHelper.toGoodsVideoDetail(context, data.goods?.goodsVideos?.get(0)?.goodsId, "")
            }
        }
    }

    private fun lookGoodsBigPicture(goodsImage: List<GoodsDetailImage?>?, view: View, adapterPosition: Int, position: Int) {
        // Null images stay in the list as null urls, so each url keeps the index of its image
        // slot.
        val list = arrayListOf<String?>()
        goodsImage!!.forEach {
            list.add(it?.url)
        }
        ARouterHelper.toLookPicture(activity, position, list, view)
    }

    override fun getDataFail(message: String?) {
        dynamicAdapter.loadMoreModule.loadMoreFail()
    }

    override fun getDataSuccess(list: MutableList<AdapterEntity>?) {
        // A refresh replaces all rows. Otherwise an empty page ends load-more, and a non-empty
        // page is appended and the footer is reset for the next page.
        if (mPresenter.isRefresh) {
            dynamicAdapter.setNewData(list)
        } else {
            if (list.isNullOrEmpty()) dynamicAdapter.loadMoreModule.loadMoreEnd() else run {
                dynamicAdapter.addData(list)
                dynamicAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // The empty view is set only when the list is empty and the fragment still has a context,
        // which also guards the context!! call.
        if (dynamicAdapter.data.isEmpty() && context != null) dynamicAdapter.setEmptyView(CommonEmptyView(context!!))
    }

    override fun hideLoadingUI() {
        // Stops the spinner only when a pull-to-refresh is running, so load-more results leave the
        // header alone.
        if (srl.isRefreshing) srl.finishRefresh()
    }
}
