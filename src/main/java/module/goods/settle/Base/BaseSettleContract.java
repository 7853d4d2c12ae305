/*
 * Defines the settlement screen callbacks for the default shipping address and the order total,
 * with the presenter side that fetches the address and sums the store carts.
 */
package module.goods.settle.Base;

import java.util.List;

import module.common.base.IView;
import module.common.data.request.CreateOrderReq;

public interface BaseSettleContract {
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
    }

    /**
     * computeTotalPrice answers through computeTotalPriceResult rather than a return value, since
     * the shown presenter computes it off the main thread.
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
    }
}
