/*
 * Declares the child live index screen's category-tab request and its result callback. In the
 * result, titles[i] labels goodsCategoryList.get(i), with the recommend entry at index 0.
 */
package module.activity.child.live;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Banner;
import module.common.data.entiry.GoodsCategory;

public interface ChildLiveIndexContract {
    interface View extends IView {
        void getGoodsCategoryDataResult(List<GoodsCategory> goodsCategoryList, String[] titles);
    }

    interface Presenter {
        void getGoodsCategoryData(List<GoodsCategory> goodsCategoryList,Banner banner);
    }
}
