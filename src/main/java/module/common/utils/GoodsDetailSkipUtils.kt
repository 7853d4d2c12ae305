/*
 * Opens the screen for a goods item, choosing the route from its cateid_M. The hotel category goes
 * to the hotel home, and the hot-spring, fairyland and cate categories go to the ticket shop, both
 * with storeId and cateid_M. Every other category goes to goods detail with actId.
 */
package module.common.utils

import android.content.Context
import android.text.TextUtils

import module.common.data.entiry.Goods
import module.common.type.TravelCateIdValue

class GoodsDetailSkipUtils {
    companion object {
        fun toDetail(
            context: Context?,
            goods: Goods
        ) {
            if (TravelCateIdValue.HOTEL.cateId == goods.cateid_M) {
                ARouterHelper.toHotelHome(
                    context,
                    goods.storeId,
                    goods.cateid_M
                )
            } else if (
                TravelCateIdValue.HOT_SPRING.cateId == goods.cateid_M
                || TravelCateIdValue.FAIRYLAND.cateId == goods.cateid_M
                || TravelCateIdValue.CATE.cateId == goods.cateid_M
            ) {

                ARouterHelper.toTicketShop(
                    context,
                    goods.storeId,
                    goods.cateid_M
                )

            } else {

                // Goods detail prefers id and uses goodsId only when id is null or empty.
                if (TextUtils.isEmpty(goods.id)) {
                    ARouterHelper.toGoodsDetail(
                        context,
                        goods.goodsId,
                        goods.actId
                    )
                } else {
                    ARouterHelper.toGoodsDetail(
                        context,
                        goods.id,
                        goods.actId
                    )

                }
            }
        }

    }
}
