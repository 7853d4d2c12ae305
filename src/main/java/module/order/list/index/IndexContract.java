/*
 * Declares the order-list tab's contract: the presenter loads paged order rows for a type, exposes
 * paging state, and runs cancel, delete, confirm and conversation lookup per order. The view
 * receives rows as OrderMultiEntity items, plus success and fail callbacks and loading and refresh
 * UI toggles.
 */
package module.order.list.index;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Message;
import module.common.data.entiry.Order;

public interface IndexContract {
    interface View extends IView {
        void getOrderDataSuccess(List<OrderMultiEntity> orderList);

        void getOrderDataFail(String message);

        void cancelOrderSuccess(String goodsId);

        void cancelOrderFail(String msg);

        void hideLoadingUI();

        void hideRefreshUI();

        void deleteOrderSuccess(String goodsId);

        void deleteOrderFail(String msg);

        void confirmOrderSuccess(String goodsId);

        void confirmOrderFail(String msg);

        void getRFQInfoSuccess(Order order, Message message);

        void showLoadingUI();
    }

    interface Presenter {
        void getOrderData(int type);

        boolean isRefresh();

        void resetPageNumber();

        int getPageSize();

        void cancelOrder(String goodsId);

        void deleteOrder(String goodsId);

        void confirmOrder(String goodsId);

        void getRFQInfo(Order order);
    }
}
