/*
 * Defines the view and presenter pair for a live detail screen: the presenter takes a Live or an
 * id, runs the request and reports back through the matching View callback. Praise and attention
 * updates each have a success and a fail callback, while viewer totals and the chat id each have
 * only a result callback.
 */
package module.live.detail;

import module.common.base.IView;
import module.common.data.entiry.Live;
import module.common.data.entiry.Message;

public interface LiveDetailContract {
    interface View extends IView {
        /**
         * 点赞状态更新失败
         */
        void updatePraiseFail();

        /**
         * 点赞状态更新成功
         */
        void updatePraiseSuccess();

        /**
         * 更新关注状态失败
         */
        void updateAttentionFail();

        /**
         * 更新关注状态成功的回调
         */
        void updateAttentionSuccess();

        /**
         * 获取直播总观看人数的回调
         */
        void getLookPeopleTotalResult(Live live);

        /**
         * 获取聊天id的回调
         */
        void getChatIdResult(Message message);
    }

    interface Presenter {
        /**
         * 更新点赞状态的接口
         */
        void updatePraiseStatus(Live live);

        /**
         * 更新关注状态的接口
         */
        void updateAttentionStatus(Live live);

        /**
         * 开启定时任务
         */
        void startTimeTask(String liveId);

        /**
         * 获取直播总观看人数
         */
        void getLookPeopleTotal(String liveId);

        /**
         * 获取聊天id
         */
        void getChatId(String storeId);
    }
}
