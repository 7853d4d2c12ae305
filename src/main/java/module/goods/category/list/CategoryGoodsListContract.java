/*
 * Pairs a view that receives the tab categories with their titles, or a failure message, with a
 * presenter that starts loading the tabs.
 */
package module.goods.category.list;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsCategory;

/**
 * 商品分类
 *  商品分类展开页
 * mvp 契约
 */
public interface CategoryGoodsListContract {

    interface View extends IView {
        void getTabsSuccess(List<GoodsCategory> goodsCategories,String[] showTabs);
        void getTabsFail(String msg);
    }

    interface Presenter  {
        void getTabs();
    }

}
