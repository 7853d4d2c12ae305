/*
 * Declares the cart screen's presenter and view contract: presenter calls load, update, select,
 * delete and order-building work on CartEntity lists, and results come back through the view
 * callbacks, such as a total price, an all-selected flag or order StoreCart entries.
 */
package module.shoppingcart;

import java.util.List;

import module.common.base.IView;
import module.common.data.request.CreateOrderReq;

public interface ShoppingCartContact {
    interface Presenter {
        void getCartData();
        void updateCartBuyCount(String cartId, int count);
        void computeTotalPrice(List<CartEntity> cartEntities);
        /**
         * The Modify methods and the Settle methods form two separate check and set-all pairs.
         */
        void isModifyAllSelected(List<CartEntity> cartEntities);
        void isSettleAllSelected(List<CartEntity> cartEntities);
        void modifyAllModifyStatus (List<CartEntity> cartEntities, boolean all);
        void modifyAllSettleStatus(List<CartEntity> cartEntities, boolean all);
        void deleteCartGoods(List<CartEntity> cartEntities, boolean move2Fav);
        void getSelectedCartGoods(List<CartEntity> cartEntities);
    }

    interface View extends IView {
        void showLoadingUI();
        void hideLoadingUI();
        void getCartDataSuccess(List<CartEntity> cartEntities);
        void getCartDataFail(String message);
        void updateCartBuyCountSuccess();
        void updateCartBuyCountFail(String message);
        void computeTotalPriceResult(Double totalPrice);
        void refreshAllData();
        void isModifyAllSelectedResult(Boolean isAllSelected);
        void isSettleAllSelectedResult(Boolean isAllSettled);
        void deleteCartGoodsSuccess();
        void deleteCartGoodsFail(String message);
        void getSelectedCartGoodsResult(List<CreateOrderReq.StoreCart> storeCarts);
    }
}
