/*
 * Pairs a view that receives a category's child list with a presenter that loads children by
 * category id and store id.
 */
package module.store.category.index;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsCategory;

public interface IndexContract {

    interface View extends IView{

        void getChildCategoryResult(List<GoodsCategory> childGoodsCategoryList);
    }


    interface Presenter {

        void getChildCategory(String categoryId, String storeId);
    }

}
