/*
 * Pairs a view that receives a loaded category list or a failure message with a presenter that
 * loads categories by store id.
 */
package module.store.category;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsCategory;

public interface CategoryContract
{


    interface View extends IView
    {

        void getCategoriesSuccess(List<GoodsCategory> categoryList);

        void getCategoriesFail(String message);


    }

    interface Presenter
    {

        void getCategories(String storeId);

    }


}
