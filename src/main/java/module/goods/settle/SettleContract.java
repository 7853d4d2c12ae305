/*
 * Defines the callbacks between the order settlement screen and its presenter: loading the default
 * address, computing the total and creating the order. Loading indicators are shown around order
 * creation.
 */
package module.goods.settle;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.PayOrder;
import module.common.data.request.CreateOrderReq;

public interface SettleContract {
    interface View extends IView {

        /**
         * 获取默认地址返回结果
         *
         * @param mShipping
         */
        void getDefaultAddressSuccess(CreateOrderReq.OrderUser mShipping);

        /**
         * 获取默认地址错误
         *
         * @param message
         */
        void getDefaultAddressFail(String message);

        /**
         * 结算金额返回结果
         *
         * @param totalPrice
         */
        void computeTotalPriceResult(Float totalPrice);

        /**
         * 创建订单返回结果
         *
         * @param mOrder 返回结算信息
         */
        void createOrderSuccess(PayOrder mOrder);

        /**
         * 创建订单错误
         *
         * @param message 提示语
         */
        void createOrderFail(String message);

        /**
         * In the shown presenter, hideLoadingUI is called once the create-order answer arrives,
         * before success, failure or re-login handling.
         */
        void hideLoadingUI();

        void showLoadingUI();
    }

    /**
     * createOrder reports through createOrderSuccess or createOrderFail, except for a 401 status,
     * which neither callback receives.
     */
    interface Presenter {
        /**
         * 获取默认地址
         */
        void getDefaultAddress();

        /**
         * 计算总价
         *
         * @param mStoreCartList
         */
        void computeTotalPrice(List<CreateOrderReq.StoreCart> mStoreCartList);

        /**
         * 创建订单
         *
         * @param req
         */
        void createOrder(CreateOrderReq req);
    }
}
