/*
 * Defines the callbacks for creating a spell group order: the view shows loading, then receives
 * the resulting PayOrder or an error message.
 */
package module.goods.settle.spellgroup;

import module.common.base.IView;
import module.common.data.entiry.PayOrder;
import module.common.data.request.SpellGroupSettleReq;

public interface SpellGroupContract {
    interface View extends IView {

        /**
         * 创建拼团返回结果
         *
         * @param mOrder 返回结算信息
         */
        void createOrderSuccess(PayOrder mOrder);

        /**
         * 创建拼团订单错误
         *
         * @param message 提示语
         */
        void createOrderFail(String message);

        void hideLoadingUI();

        void showLoadingUI();
    }

    /**
     * The shown presenter chooses between creating and joining a group from the request's group
     * id.
     */
    interface Presenter {
        /**
         * 创建拼团订单
         *
         * @param req
         */
        void createOrder(SpellGroupSettleReq req);
    }
}
