/*
 * Declares the view callbacks and presenter calls for a paged list of collected goods. isRefresh
 * and initParams work with the presenter's page counter.
 */
package module.user.collect.goods;

import java.util.List;

import module.common.base.IView;
import module.common.data.response.CollectGoodsResp;

public interface GoodsContract {
    interface View extends IView {
        void hideLoadingUI();
        void getGoodsSuccess(List<CollectGoodsResp.Data> data);
        void getGoodsFail(String errMsg);
    }

    interface Presenter {
        void getGoods();
        boolean isRefresh();
        void initParams();
    }
}
