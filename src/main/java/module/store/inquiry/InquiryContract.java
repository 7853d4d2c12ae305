/*
 * Defines the contract for an inquiry form: uploading its attached pictures and submitting the
 * request, with the view told of success, failure and when to hide loading.
 */
package module.store.inquiry;

import java.util.List;

import module.common.adapter.entity.PictureEntity;
import module.common.base.IView;
import module.common.data.request.RfqReleaseReq;

public interface InquiryContract {

    interface View extends IView {
        void submitSuccess(String chatId);
        void submitFail(String msg);
        void hideLoadingUI();
    }

    interface Presenter {
        void uploadPictures(List<PictureEntity> list);
        void submit(RfqReleaseReq req);
    }

}
