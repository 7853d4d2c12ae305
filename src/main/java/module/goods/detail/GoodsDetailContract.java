/*
 * Declares the goods detail screen's contract: the presenter collects or uncollects goods, adds
 * them to the cart and records a browse, and the view reports each outcome and toggles a loading
 * state.
 */
package module.goods.detail;

import module.common.base.IView;
import module.common.data.entiry.Goods;

public interface GoodsDetailContract {
    interface View extends IView {
        //收藏
        void collectGoodsSuccess(int goodsStatus, String message);

        void collectGoodsFail(String message);

        void addShoppingCartSuccess(String message);

        void addShoppingCartFail(String message);

        void showLoadingView();

        void hideLoadingView();
    }

    interface Presenter {
        void collectGoods(int goodsStatus, String goodsId);

        void addShoppingCart(Goods goods, String goodsSkuId, int buyCount);

        void addBrowseRecord(String goodsId);
    }
}
