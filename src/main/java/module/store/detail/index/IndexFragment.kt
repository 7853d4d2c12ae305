/*
 * Shows one store tab as a two-column goods grid with pull-to-refresh, using the position and
 * store id from its arguments. initView configures the list for the tab and requests the first
 * goods page. initData requests banners, and only the home tab has a header to show them in. Goods
 * callbacks either replace the list on refresh or append a page for load-more. Banner autoplay
 * follows onResume and onPause.
 */
package module.store.detail.index

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

import kotlinx.android.synthetic.main.store_fragment_store_detail.*

import module.common.base.BaseFragment
import module.common.data.entiry.Goods
import module.common.event.MessageEvent
import module.common.utils.BannerSkipUtils
import module.common.utils.DensityUtil
import module.common.utils.GoodsDetailSkipUtils
import module.common.utils.StringUtils
import module.common.view.BannerLoader
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration
import module.store.R
import module.store.detail.TabType

class IndexFragment : BaseFragment<IndexPresenter>(),IndexContract.View {
    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        event?.let {
            // An event of type 2 repeats initData, so the banners are requested again; goods are
            // not reloaded here.
            if (it.type == 2) {
                initData()
            }
        }
    }

    override fun setPresenter() = IndexPresenter(context,this)

    override fun getLayoutView() = R.layout.store_fragment_store_detail

    override fun initData() {
        mPresenter?.getStoreBanners(storeId)
    }

    var position = 0
    var storeId :String? = null
    override fun initView() {
        arguments?.let {
            // Without a position argument, the page falls back to the home tab, index 0.
            position = arguments!!.getInt("position", TabType.HOME.ordinal)
            storeId = arguments!!.getString("storeId")
        }

        // On the new-arrivals tab, the presenter sets its date parameters before the first goods
        // request at the end of initView.
        if (position == TabType.NEW.ordinal){
            mPresenter?.setDateParams()
        }

        srl.setRefreshHeader(ClassicsHeader(context))
        contentRV.layoutManager = GridLayoutManager(context,2)
        contentRV.adapter = goodsAdapter
        if (position == 0){
            // On the home tab (index 0), the banner header stays visible even when the goods list
            // is empty.
            goodsAdapter.headerWithEmptyEnable = true
            goodsAdapter.setHeaderView(getBannerHeaderView())
        }
        val space = DensityUtil.dip2px(context,10f)
        contentRV.addItemDecoration(GridSpaceDecoration(goodsAdapter,space,2).apply { setMargin(space) })
        srl.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // resetPage is called before the request, so the reload does not continue from the
                // page reached by load-more.
                mPresenter?.resetPage()
                mPresenter?.getStoreGoods(storeId)
            }
        })
        // Only tabs other than home load more pages by scrolling; the home tab shows just the
        // first goods request.
        if (position != TabType.HOME.ordinal){
            goodsAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener{
                override fun onLoadMore() {
                    mPresenter?.getStoreGoods(storeId)
                }
            })
        }
        goodsAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = goodsAdapter.getItem(position)
                item?.let {
                    GoodsDetailSkipUtils.toDetail(activity,item)
                }

            }
        })
        mPresenter?.getStoreGoods(storeId)
    }

    private fun getBannerHeaderView() :View{
        val headerView = layoutInflater.inflate(R.layout.store_header_detail_banner,null)
        bannerV = headerView.findViewById(R.id.bannerV)
        bannerV?.setImageLoader(BannerLoader())
        return headerView
    }

    var bannerV:Banner? = null
    override fun getStoreBannersResult(bannerList: MutableList<module.common.data.entiry.Banner>?) {
        bannerList?.let {
            if (it.isNotEmpty()){
                bannerV?.setImages(bannerList)
                bannerV?.setOnBannerListener(object : OnBannerListener{
                    override fun OnBannerClick(position: Int) {
                        val banner = bannerList[position]
                        // Clicks on banners with MP4 URLs are ignored; other banners open their
                        // target through BannerSkipUtils.
                        if (!StringUtils.isMp4Url(banner.imgUrl)) {
                            BannerSkipUtils.toDetail(context, bannerV, banner)
                        }
                    }
                })
                bannerV?.isAutoPlay(true)
                bannerV?.start()
            }
        }
    }

    val goodsAdapter = GoodsAdapter(mutableListOf())
    override fun getStoreGoodsSuccess(list: MutableList<Goods>?) {
        // With no presenter, the result is treated as a refresh. A refresh replaces the data. A
        // later page that is null or empty ends load-more; otherwise it is appended, so 10 shown
        // items plus a 10-item page gives 20.
        val refresh = mPresenter?.isRefresh() ?: true
        if (refresh){
            goodsAdapter.setNewData(list)
        } else{
            if (list.isNullOrEmpty()){
                goodsAdapter.loadMoreModule.loadMoreEnd()
            } else{
                goodsAdapter.addData(list!!)
                goodsAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        val data = goodsAdapter.data
        // The empty view is set only when nothing is left to show after the update.
        if (data == null || data.isEmpty()){
            val empty = CommonEmptyView(context!!)
            goodsAdapter.setEmptyView(empty)
        }
    }

    override fun hideLoadingUI() {
        // Only an active pull-to-refresh is finished, so load-more requests leave the header
        // alone.
        if (srl.isRefreshing){
            srl.finishRefresh()
        }
    }

    override fun getStoreGoodsFail() {
        // The request is marked as failed rather than ended, so load-more can be tried again.
        goodsAdapter.loadMoreModule.loadMoreFail()
    }

    override fun onResume() {
        super.onResume()
        // Autoplay runs only while the fragment is resumed; onPause stops it.
        bannerV?.startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        bannerV?.stopAutoPlay()
    }
}
