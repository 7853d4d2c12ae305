/*
 * Empty view and presenter contracts for the goods detail information screen.
 */
package module.goods.detail.index.information;

import module.common.base.IView;

/**
 *  商品详情信息契约类
 */
public interface DetailIndexInfoContract {

    interface View extends IView {

    }

    interface Presenter {

    }
}
