/*
 * Declares the view callbacks and the single presenter call for looking up one order by its
 * number.
 */
package module.order.query;

import module.common.base.IView;
import module.common.data.entiry.Order;

/**
 * 查询订单契约
 */
interface OrderQueryContract {

  interface View extends IView {
    void searchSuccess(Order order);
    void searchFail(String msg);
  }

  interface Presenter {
    void search(String orderNo);
  }
}
