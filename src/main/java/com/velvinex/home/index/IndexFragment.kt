/*
 * Shows a two-column goods grid stacked under header views, for either the home layout or a single
 * goods category, picked by the "category" argument. initData first builds the headers and then
 * asks the presenter for banners and categories. The categories callback starts the remaining
 * requests, and each presenter callback passes its result to the matching header. The grid itself
 * is filled by popularity goods, with pull-to-refresh and load-more paging through the presenter.
 */
package com.velvinex.home.index

import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.velvinex.R
import com.velvinex.home.index.header.BannerHeader
import com.velvinex.home.index.header.ChoicenessVideoHeader
import com.velvinex.home.index.header.GoodsCategoryHeader
import com.velvinex.home.index.header.GroupBuyingHeader
import com.velvinex.home.index.header.HomeCategoryHeader
import com.velvinex.home.index.header.HomeHistoryHeader
import com.velvinex.home.index.header.HotSaleHeader
import com.velvinex.home.index.header.MerchantGoodsHeader
import com.velvinex.home.index.header.PopularityHeader
import com.velvinex.home.index.header.SeckillHeader
import kotlinx.android.synthetic.main.fragment_index.*
import module.common.adapter.GoodsAdapter
import module.common.adapter.entity.AdapterEntity
import module.common.base.BaseFragment
import module.common.data.entiry.Banner
import module.common.data.entiry.Goods
import module.common.data.entiry.GoodsCategory
import module.common.data.entiry.Video
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.GridSpaceDecoration

class IndexFragment : BaseFragment<IndexPresenter>(), IndexContract.View {

    /**
     * Only the headers built by initAdapterData for the current branch are non-null, so the ?.
     * calls in the result callbacks quietly drop results for headers that do not exist.
     */
    var bannerHeader: BannerHeader? = null
    var goodsCategoryHeader: GoodsCategoryHeader? = null
    var homeCategoryHeader: HomeCategoryHeader? = null
    var groupBuyingHeader: GroupBuyingHeader? = null
    var choicenessVideoHeader: ChoicenessVideoHeader? = null
    var seckillHeader: SeckillHeader? = null
    var hotSaleHeader: HotSaleHeader? = null
    var merchantGoodsHeader: MerchantGoodsHeader? = null
    var homeHistoryHeader: HomeHistoryHeader? = null

    override fun setPresenter(): IndexPresenter? {
        return IndexPresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_index
    }

    override fun disposeMessageEvent(event: MessageEvent) {
        super.disposeMessageEvent(event)
    }

    var goodsAdapter= GoodsAdapter(mutableListOf())

    var goodsCategory: GoodsCategory?=null

    override fun initData() {
        // If the argument is missing, goodsCategory stays null and its id can never equal "0", so
        // the category branch below is used.
        goodsCategory=arguments?.getParcelable("category")
        initAdapterData()
        requestData()
    }

    private fun initAdapterData(){
        // Clearing first keeps repeated calls from stacking duplicate headers.
        goodsAdapter.removeAllHeaderView()
        bannerHeader = BannerHeader(context!!)
        goodsAdapter.addHeaderView(bannerHeader!!,0)
        // Home mode fills header slots 0 to 8 with banner, categories, group buying, video,
        // seckill, hot sale, merchant, history and popularity, while category mode uses slots 0 to
        // 2.
        if (goodsCategory?.id =="0") {
            homeCategoryHeader = HomeCategoryHeader(context!!)
            goodsAdapter.addHeaderView(homeCategoryHeader!!, 1)
            groupBuyingHeader = GroupBuyingHeader(context!!)
            goodsAdapter.addHeaderView(groupBuyingHeader!!, 2)
            choicenessVideoHeader = ChoicenessVideoHeader(context!!)
            goodsAdapter.addHeaderView(choicenessVideoHeader!!, 3)
            seckillHeader = SeckillHeader(context!!)
            goodsAdapter.addHeaderView(seckillHeader!!, 4)
            hotSaleHeader = HotSaleHeader(context!!)
            goodsAdapter.addHeaderView(hotSaleHeader!!, 5)
            merchantGoodsHeader = MerchantGoodsHeader(context!!)
            goodsAdapter.addHeaderView(merchantGoodsHeader!!, 6)
            homeHistoryHeader = HomeHistoryHeader(context!!)
            goodsAdapter.addHeaderView(homeHistoryHeader!!, 7)
            // PopularityHeader is not kept in a field, so no callback ever updates it after it is
            // added.
            goodsAdapter.addHeaderView(PopularityHeader(context!!),8)
        }else {
            goodsCategoryHeader = GoodsCategoryHeader(context!!)
            goodsAdapter.addHeaderView(goodsCategoryHeader!!, 1)
            goodsAdapter.addHeaderView(PopularityHeader(context!!),2)
        }
    }

    override fun initView() {
        initRefreshView()
        // The span count of 2 here must match the 2 given to GridSpaceDecoration, or the item
        // spacing will be computed for the wrong column count.
        val layoutManager = GridLayoutManager(context, 2)
        contentRV.layoutManager = layoutManager
        contentRV.adapter = goodsAdapter
        val itemSpace = DensityUtil.dip2px(context,14f)
        val decoration = GridSpaceDecoration(goodsAdapter,itemSpace,2)
        decoration.setMargin(itemSpace)
        contentRV.addItemDecoration(decoration)
        // Each load-more asks for the next page of popularity goods for the same category id, and
        // the result arrives in getPopularityGoodsSuccess.
        goodsAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getPopularityGoods(goodsCategory?.id)
        }
        goodsAdapter.setOnItemClickListener { _, _, position ->
            goodsAdapter.getItem(position).run {
                // The item's goodsId and actId may be null here, and they are passed on as they
                // are.
                ARouterHelper.toGoodsDetail(context,this?.goodsId,this?.actId)
            }
        }
    }

    /**
     * 配置SmartRefreshLayout
     */
    private fun initRefreshView() {
        srl.setRefreshHeader(ClassicsHeader(context))
        srl.setOnRefreshListener {
            // The presenter's paging is reset before requestData, so the chained popularity
            // request starts over instead of fetching the next page.
            mPresenter.resetPage()
            requestData()
        }
    }

    private fun requestData(){
        // Only these two requests start directly, and every other section waits for the categories
        // result.
        mPresenter.getBannerData(goodsCategory?.id)
        mPresenter.getCategories(goodsCategory?.id)
    }

    override fun getBannerResult(bannerList: MutableList<Banner>?) {
        bannerHeader?.setData(bannerList)
    }

    override fun getChoicenessVideoResult(videoList: MutableList<Video>?) {
        choicenessVideoHeader?.setData(videoList)
    }

    override fun getPopularityGoodsFail() {
        goodsAdapter.loadMoreModule.loadMoreFail()
    }

    override fun getHostSaleResult(dataMap: MutableMap<Int, MutableList<Goods>>) {
        hotSaleHeader?.setData(dataMap)
    }

    override fun getSeckillsResult(adapterEntity: AdapterEntity?) {
        seckillHeader?.setData(adapterEntity?.responseTime,adapterEntity?.goodsList)
    }

    override fun getCategoriesSuccess(categoryList: MutableList<GoodsCategory>?) {
        // In home mode a categories success starts all seven section requests, while category mode
        // only loads the popularity grid.
        if (goodsCategory?.id =="0") {
            homeCategoryHeader?.setData(categoryList)
            mPresenter.getGroupBuyings()
            mPresenter.getChoicenessVideo()
            mPresenter.getSeckills()
            mPresenter.getHostSale()
            mPresenter.getGoldMerchant()
            mPresenter.getHistoryVisitGoods()
            mPresenter.getPopularityGoods(goodsCategory?.id)
        }else{
            goodsCategoryHeader?.setData(categoryList)
            mPresenter.getPopularityGoods(goodsCategory?.id)
        }
    }

    override fun getCategoriesFail(message: String?) {
        // In home mode a categories failure requests nothing more, so every section below the
        // banner stays empty, whereas category mode still loads the grid.
        if (goodsCategory?.id != "0") {
            mPresenter.getPopularityGoods(goodsCategory?.id)
        }
    }

    override fun getHistoryVisitGoodsResult(goodsList: MutableList<Goods>?) {
        homeHistoryHeader?.setData(goodsList)
    }

    override fun getGoldMerchantResult(dataMap: MutableMap<Int, MutableList<Goods>>) {
        merchantGoodsHeader?.setData(dataMap)
    }

    override fun getPopularityGoodsSuccess(goodsList: MutableList<Goods>?) {
        // A refresh replaces the whole list, an empty or null page during load-more ends paging,
        // and any other page is appended before load-more is marked complete.
        if (mPresenter.isRefresh){
            goodsAdapter.setList(goodsList)
        }else{
            if (goodsList.isNullOrEmpty()){
                goodsAdapter.loadMoreModule.loadMoreEnd()
            }else {
                goodsAdapter.addData(goodsList!!)
                goodsAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }



    override fun hideUI() {
        // Called after presenter work, this stops the refresh spinner only while it is still
        // showing.
        if (srl.isRefreshing) srl.finishRefresh()
    }

    override fun getGroupBuyingsResult(goodsList: MutableList<Goods>?) {
        groupBuyingHeader?.setData(goodsList)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The seckill header's countdown is stopped here so it does not keep running after the
        // fragment is destroyed.
        seckillHeader?.stopCountDown()
    }
}
