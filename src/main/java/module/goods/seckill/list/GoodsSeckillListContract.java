/*
 * Defines the callbacks between a seckill goods list screen and its presenter, which loads pages
 * of goods and answers with rows or an error message.
 */
package module.goods.seckill.list;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Goods;

public interface GoodsSeckillListContract {
    interface View extends IView {
        /**
         * 隐藏头部刷新，底部加载
         */
        void hideLoadingUI();

        /**
         * 获取秒杀商品返回结果
         *
         * @param mList
         */
        void getSeckillsSuccess(List<Goods> mList);

        /**
         * 获取秒杀商品错误
         *
         * @param message
         */
        void getSeckillsFail(String message);
    }

    /**
     * In the shown implementation, isRefresh is true while the page number is still 1, and success
     * is delivered before the page advances.
     */
    interface Presenter {
        /**
         * 获取秒杀商品
         */
        void getSeckills();

        /**
         * 重置页面
         */
        void resetPage();

        /**
         * 判断是否刷新
         *
         * @return
         */
        boolean isRefresh();
    }
}
