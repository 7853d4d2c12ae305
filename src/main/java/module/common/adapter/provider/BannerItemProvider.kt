/*
 * Binds the carousel row. When the entity has a banner list, it gives the Banner view an image
 * loader, click routing and auto-play, then starts it.
 */
package module.common.adapter.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import module.common.adapter.AdapterType
import module.common.adapter.entity.AdapterEntity
import module.common.utils.BannerSkipUtils
import module.common.view.BannerLoader

/**
 * Description:轮播
 */
class BannerItemProvider : BaseItemProvider<AdapterEntity>() {
    override val itemViewType: Int
        get() = AdapterType.BANNER.ordinal

    override val layoutId: Int
        get() = R.layout.provider_banner

    override fun convert(helper: BaseViewHolder, item: AdapterEntity) {
        // A null list leaves the row unbound. The entity starts this field as an empty list, so it
        // is only null if a caller clears it.
        if (item.list != null) {
            val banners = item.list
            val  bannerV = helper.getView<Banner>(R.id.bannerV)
            bannerV.setImageLoader(BannerLoader())
            bannerV.setOnBannerListener(object :OnBannerListener{
                override fun OnBannerClick(position: Int) {
                    // The clicked position indexes the same list given to setImages, so the tapped
                    // banner is the one passed to the detail router.
                    BannerSkipUtils.toDetail(context,bannerV,banners?.get(position))
                }
            })
            bannerV.setImages(banners)
            bannerV.isAutoPlay(true)
            bannerV.start()
        }
    }

}
