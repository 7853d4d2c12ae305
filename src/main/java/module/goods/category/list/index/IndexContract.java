/*
 * Defines the two sides of a paged goods list for one category: the presenter loads it, and the
 * view receives each loaded batch, any failure and the end of loading.
 */
package module.goods.category.list.index;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Goods;

public interface IndexContract {

    interface View extends IView {
        void getGoodsListSuccess(List<Goods> data);

        void getGoodsListFail(String message);

        void hideLoadingUI();
    }

    interface Presenter {
        void setGoodsType(int goodsListType);

        void getGoodsList(String cateId);

        void resetPage();

        boolean isRefresh();

        boolean hasNextPage(int size);
    }
}
