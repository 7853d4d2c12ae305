/*
 * Pairs a view that receives the child categories of one parent with a presenter that loads them
 * by parent id.
 */
package module.goods.category.index;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsCategory;

/**
 * 商品分类
 *  商品分类展开页
 * mvp 契约
 */
public interface IndexContract {


    interface View extends IView {
        void getChildCategoryResult(List<GoodsCategory> data);
    }

    interface Presenter  {
        void getChildCategory(String parentId);
    }

}
