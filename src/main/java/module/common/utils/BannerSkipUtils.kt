/*
 * Routes a tapped banner to a screen chosen by its type code. Goods banners open goods detail,
 * store banners open the store home, and system-activity banners are passed whole as a parcelable
 * under "entity" to an activity path. The checks run in that order and stop at the first match,
 * and any other code opens nothing.
 */
package module.common.utils

import android.content.Context
import android.os.Bundle
import android.view.View

import module.common.data.entiry.Banner
import module.common.type.BannerType

class BannerSkipUtils {
    companion object {
        fun toDetail(context: Context?, view: View?, banner: Banner?) {
            LogUtils.i("bannerTypeCode=" + banner?.bannerTypeCode)
            var matched = false

            matched = banner?.bannerTypeCode == BannerType.GOODS.value

            if (matched) {
                ARouterHelper.toGoodsDetail(context, banner?.goodsId, banner?.actId)

            } else {
                matched = banner?.bannerTypeCode == BannerType.STORE.value
                if (matched) {

                    ARouterHelper.toStoreHome(context, banner?.storeId, banner?.goodsId)

                } else {
                    matched = banner?.bannerTypeCode == BannerType.SYSTEM_ACTIVITY.value
                    if (matched) {
                        val bundle = Bundle()
                        bundle.putParcelable("entity", banner)

                        ARouterHelper.openPath(context, "/activity/ActivityMainActivity", bundle)
                    }
                }
            }
        }
    }
}
