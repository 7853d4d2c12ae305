/*
 * Defines how the search result screen and its presenter talk. Results, failures, UI hiding and
 * SKU filter groups flow to the view. The presenter exposes search, paging, the single-column
 * flag, and setters for sort order, brand, SKU, price range and category filters.
 */
package module.goods.search.result;

import java.util.ArrayList;
import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Goods;
import module.goods.search.filtrate.FiltrateEntity;

public interface SearchResultContract {
    interface View extends IView {
        void searchSuccess(List<Goods> list);

        void searchFail(String msg);

        void hideUI();

        void getSkuFiltrateDataResult(List<FiltrateEntity> list);
    }
    interface Presenter {
        void search(String keyword);

        void getSkuFiltrateData(String goodsId);

        /**
         * Lets the view start paging over, for example before a new keyword or filter is searched.
         */
        void resetPage();

        /**
         * Lets the view tell a first page from a later, appended page.
         */
        boolean isFirstLoad();

        void setSingle(boolean isSingle);

        boolean isSingle();

        void setPramsBrandIds(List<String> ids);

        /**
         * 按销量
         */
        void setParamsSales();

        /**
         * 综合
         */
        void setParamsSynthesize();

        /**
         * 价格高到低
         */
        void setParamsPriceDesc();

        /**
         * 价格低到高
         */
        void setParamsPriceAsc();

        /**
         * 设置筛选参数
         * @param skuids 属性id
         * @param minPrice 最小值
         * @param maxPrice 最大值
         */
        void setParamsSkuIds(List<String> skuids, String minPrice, String maxPrice);

        /**
         * 设置类别
         * @param cateids 类别id
         */
        void setCateIds(ArrayList<String> cateids);
    }
}
