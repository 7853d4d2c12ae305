/*
 * Contract for a paged live list: the presenter loads pages of live entries, tracks whether the
 * next load is a refresh, and patches a viewer count in place, reporting the changed position to
 * the view.
 */
package module.live.home.index;

import java.util.List;

import module.common.base.IView;

public interface IndexContract {
    interface View extends IView {
        //返回列表数据成功
        void getLiveDataSuccess(List<IndexEntity> mList);

        //返回列表数据失败
        void getLiveDataFail(String message);

        //隐藏加载动画
        void hideLoadingUI();

        //根据直播间id更新观看人数成功
        void updateLookNumberByIdSuccess(Integer position);
    }

    interface Presenter {
        //获取列表数据
        void getLiveData(String searchCon);

        //重置分页参数
        void resetPage();

        //判断是否是刷新
        boolean isRefresh();

        //根据直播间id更新观看人数
        void updateLookNumberById(List<IndexEntity> mList, String liveId, int number);
    }
}
