/*
 * Contract for the live index screen: the presenter turns a category tree into tab titles and a
 * matching category list for the view.
 */
package module.activity.index.live;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Banner;
import module.common.data.entiry.GoodsCategory;

public interface LiveIndexContract {

    interface Presenter{

        void getGoodsCategoryData(List<GoodsCategory> cateTree, Banner selBanner);
    }

    interface View extends IView {

        void getGoodsCategoryDataResult(List<GoodsCategory> goodsCategoryList, String[] cateData);

    }

}
