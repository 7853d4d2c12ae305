package module.chat.message;

import java.util.List;

import model.emoji.EmojiEntity;

import module.common.base.IView;

public interface MessageListContract {

    interface Presenter {
        /**
         * 重置页码
         */
        void resetPage();

        /**
         * 获取RFQ消息的历史记录
         * @param mediaId 厂商id（商家id）
         */
        void getHistoryData(String mediaId);

        /**
         * True while the history page being shown is page 1 (the next request asks for page 2).
         */
        boolean isRefresh();

        /**
         * 获取RFQ消息
         * @param mediaId 厂商id（商家id）
         */
        void getNewData(String mediaId);

        /**
         * 获取表情列表
         */
        void getEmojiList();
    }

    interface View extends IView {
        void hideLoadingUI();

        void getDataFail(String msg);


        /**
         * The list is never null but may be empty, and its order is the reverse of the server's
         * order.
         */
        void getHistoryDataSuccess(List<ChatEntity> newMessage);

        /**
         * Built from a request with page size 1, so it holds at most one row.
         */
        void getNewDataSuccess(List<ChatEntity> newMessage);

        void getEmojiListResult(List<EmojiEntity> list);
    }
}
