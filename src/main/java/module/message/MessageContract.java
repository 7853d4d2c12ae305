/*
 * Declares the callbacks a message-list view receives and the paging calls its presenter exposes:
 * load messages, reset to page one, and test for refresh.
 */
package module.message;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Message;

public interface MessageContract {
    interface View extends IView {
        void getMessagesSuccess(List<Message> messages);

        void getMessagesFail(String msg);

        void hideLoadingUI();
    }

    interface Presenter {
        void resetPage();

        void getMessages();

        boolean isRefresh();
    }
}
