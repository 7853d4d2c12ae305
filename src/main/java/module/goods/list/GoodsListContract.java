/*
 * Contract of the paged goods list screen: the presenter loads one page per call and tracks the
 * page, while the view receives each page or an error.
 */
package module.goods.list;

import java.util.List;

import module.common.base.IView;

/**
 * 商品列表契约类
 */
public interface GoodsListContract {

    interface View extends IView {

        /** 获取商品列表成功回调*/
        void getDataSuccess(List<GoodsEntity> list);

        /** 获取商品列表失败回调*/
        void getDataFail(String message);

        /** 隐藏loading UI*/
        void hideLoadingUI();
    }

    interface Presenter {

        /** 获取商品列表数据*/
        void getData(int type);

        /** 重置页数*/
        void resetPage();

        /** 判断当前是否为刷新页面动作*/
        boolean isRefresh();
    }
}
