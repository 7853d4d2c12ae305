/*
 * Pairs the chat input presenter, which sends an RFQ message and loads the emoji list, with a view
 * that is told whether the send worked and is given the emoji list.
 */
package module.chat.input;

import java.util.List;

import model.emoji.EmojiEntity;

import module.common.base.IView;
import module.common.data.entiry.RFQMessage;

public interface InputContract {

    interface Presenter {
        /**
         * 发送消息
         */
        void sendMessage(RFQMessage message);
        /**
         * 获取表情列表
         */
        void getEmojiList();
    }

    interface View extends IView {
        void sendMessageSuccess();

        void sendMessageFail(String msg);

        void getEmojiListResult(List<EmojiEntity> list);
    }
}
