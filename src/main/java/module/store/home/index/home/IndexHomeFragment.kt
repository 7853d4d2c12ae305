/*
 * Shows one store's goods in a two-column grid, optionally topped by a banner carousel. The store
 * id from the arguments drives the banner request, while goods arrive through a message event
 * carrying the whole Store, whose goods list the presenter filters and returns as grouped lists.
 * The banner header exists only when position is 0, so otherwise bannerV stays null and every
 * banner call is a no-op.
 */
package module.store.home.index.home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.store_fragment_index_home.*
import module.common.base.BaseFragment
import module.common.data.entiry.Goods
import module.common.data.entiry.Store
import module.common.event.MessageEvent
import module.common.utils.BannerSkipUtils
import module.common.utils.DensityUtil
import module.common.utils.GoodsDetailSkipUtils
import module.common.utils.LogUtils
import module.common.utils.StringUtils
import module.common.view.BannerLoader
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration
import module.store.R

class IndexHomeFragment : BaseFragment<IndexHomePresenter>(),
    IndexHomeContract.View {

    /**
     * The adapter starts empty and is filled only by filtrateGoodsResult.
     */
    val goodsAdapter = GoodsAdapter(arrayListOf())
    var bannerV: Banner? = null
    var storeId: String? = null
    var position = 0

    override fun setPresenter(): IndexHomePresenter {
        return IndexHomePresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.store_fragment_index_home
    }

    override fun initData() {
        // storeId is set only in initView, so the banner request carries null unless initView has
        // already run.
        mPresenter.getStoreBanners(storeId)
    }

    override fun initView() {
        //获取传递过来的值
        arguments?.let {
            storeId = it.getString("storeId")
        }
        contentRV.layoutManager = GridLayoutManager(context, 2)
        contentRV.adapter = goodsAdapter
        if (position == 0) {
            // Keeps the banner header showing alongside the empty view when no goods are loaded.
            goodsAdapter.headerWithEmptyEnable = true
            goodsAdapter.setHeaderView(getBannerHeaderView())
        }

        val space = DensityUtil.dip2px(context, 10F)
        // 10dp converted to pixels is used both between cells of the 2-column grid and as the
        // outer margin.
        val gridSpacingItemDecoration = GridSpaceDecoration(goodsAdapter, space, 2)
        gridSpacingItemDecoration.setMargin(space)
        contentRV.addItemDecoration(gridSpacingItemDecoration)
        goodsAdapter.setOnItemClickListener { _, _, p ->
            goodsAdapter.getItem(p)?.let {
                GoodsDetailSkipUtils.toDetail(activity, it)
            }
        }
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        when (event?.type) {
            50 -> {
                // Type 50 events must carry a Store; any other obj type makes this cast throw.
                val store = event?.obj as Store
                LogUtils.i("goodsList=${store.goodsList?.size}")
                mPresenter.filtrateGoods(store.goodsList)
            }
        }
    }


    /**
     * 获取轮播View
     */
    private fun getBannerHeaderView(): View {
        val headerView = layoutInflater.inflate(R.layout.store_header_detail_banner, null)
        bannerV = headerView.findViewById(R.id.bannerV)
        bannerV?.setImageLoader(BannerLoader())
        // Hidden until getStoreBannersResult receives a non-empty list, so a store without banners
        // shows no blank carousel.
        bannerV?.visibility = View.GONE
        return headerView
    }

    override fun getStoreBannersResult(bannerList: MutableList<module.common.data.entiry.Banner>?) {
        if (!bannerList.isNullOrEmpty()) {
            bannerV?.visibility = View.VISIBLE
            bannerV?.setImages(bannerList)
            // The listener indexes the same list passed to setImages, so the clicked position maps
            // straight to its banner item.
            bannerV?.setOnBannerListener { position ->
                bannerList[position].let { item ->
                    if (!StringUtils.isMp4Url(item.imgUrl)) {
                        //非视频类型
                        BannerSkipUtils.toDetail(context, bannerV, item)
                    }
                }
            }
            bannerV?.isAutoPlay(true)
            bannerV?.start()
        }
    }

    override fun filtrateGoodsResult(list: MutableList<MutableList<Goods>>?) {
        list.run {
            // Only the first group is shown: for [[a, b], [c]] the grid gets a and b. A null or
            // empty result leaves the previous data in place.
            if (!this.isNullOrEmpty()) {
                goodsAdapter.setList(this[0])
            }
            if (goodsAdapter.data.isEmpty()) {
                val emptyView = CommonEmptyView(context!!)
                goodsAdapter.setEmptyView(emptyView)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        bannerV?.startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        bannerV?.stopAutoPlay()
    }
}
