/*
 * Defines the two sides of the goods detail home screen: the presenter's requests for detail,
 * shop, seckill, cart and group data, and the view callbacks each request answers.
 */
package module.goods.detail.index.home;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsDetailImage;
import module.common.data.entiry.Shop;
import module.common.data.entiry.SpellGroup;
import module.goods.detail.DetailMultiEntity;

/**
 *  商品详情首页契约类
 */
public interface DetailIndexHomeContract {

    interface View extends IView {

        /** 获取商品详情返回*/
        void getGoodsDetailSuccess(Goods goods, List<GoodsDetailImage> banners, String videoUrl, List<GoodsDetailImage> details);
        /**
         * Also receives the failure message of the seckill query, which has no failure callback of
         * its own.
         */
        void getGoodsDetailFail(String message);

        /** 获取限时购详情*/
        void getSeckillDataSuccess(DetailMultiEntity data);

        /** 获取店铺信息返回*/
        void getShopInfoResult(Shop shop);

        /** 添加到购物车返回*/
        void addShoppingCartSuccess(String message);
        void addShoppingCartFail(String message);

        /** 获取拼团列表返回*/
        void getSpellGroupListSuccess(List<SpellGroup> data);
        void getSpellGroupListFail(String message);
    }

    /**
     * Each method starts one request and reports back through the matching View callback;
     * resetSkuData has no callback.
     */
    interface Presenter {
        /** 获取商品详情*/
        void getGoodsDetail(String goodsId, String actId);

        /** 获取店铺信息*/
        void getShopInfo(String shopId);

        /** 重置销售属性列表*/
        void resetSkuData(Goods goods);

        /** 获取限时购数据*/
        void getSeckillData(String goodsId);

        /** 添加到购物车*/
        void addShoppingCart(Goods goods, String goodsSkuId, int buyCount);

        /** 获取最新拼团列表*/
        void getSpellGroupList(String goodsId, String actId);
    }
}
