/*
 * Pairs a presenter that takes video categories with a view that receives the expanded category
 * list and one title per entry, both in the same index order.
 */
package module.activity.index.video;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Banner;
import module.common.data.entiry.GoodsCategory;

public interface VideoIndexContract {

    interface View extends IView {
        /**
         * 把获取到的视频分类信息放入列表
         *
         * @param list
         * @param title 列表标题 首页显示
         */
        void getGoodsCategoryDataResult(List<GoodsCategory> list, String[] title);

    }

    interface Presenter {
        /**
         * 获取视频分类
         */
        void getGoodsCategoryData(List<GoodsCategory> banners,Banner bannerNum);
    }
}
