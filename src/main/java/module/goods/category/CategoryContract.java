/*
 * Pairs a view that receives either the loaded category list or a failure message with a presenter
 * that starts the category load.
 */
package module.goods.category;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsCategory;

/**
 * 商品分类
 * mvp 契约
 */
public interface CategoryContract {


    interface View extends IView {
        void getCategoriesSuccess(List<GoodsCategory> data);
        void getCategoriesFail(String msg);
    }

    interface Presenter  {
        void getCategories();
    }

}
