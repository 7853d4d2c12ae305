/*
 * Declares the order-detail screen's contract: the presenter loads one order, cancels, deletes or
 * confirms it, and looks up the store conversation. The view gets success and fail callbacks for
 * those actions, a success-only callback for the lookup, and loading-UI toggles.
 */
package module.order.detail;

import module.common.base.IView;
import module.common.data.entiry.Message;
import module.common.data.entiry.Order;

public interface OrderDetailContract {
    interface View extends IView {
        void getOrderDetailSuccess(Order orderList);

        void getOrderDetailFail(String message);

        void cancelOrderSuccess(String goodsId);

        void cancelOrderFail(String msg);

        void hideLoadingUI();

        void deleteOrderSuccess(String goodsId);

        void deleteOrderFail(String msg);

        void confirmOrderSuccess(String goodsId);

        void confirmOrderFail(String msg);

        void getRFQInfoSuccess(Order order, Message message);

        void showLoadingUI();
    }

    interface Presenter {
        void getOrderDetail(String orderId);

        void cancelOrder(String goodsId);

        void deleteOrder(String goodsId);

        void confirmOrder(String goodsId);

        void getRFQInfo(Order order);
    }
}
