/*
 * Defines the inquiry screen's presenter, which uploads pictures and submits an RFQ release
 * request, and the view callbacks for the submission outcome.
 */
package module.rfq.inquiry;

import java.util.List;

import module.common.adapter.entity.PictureEntity;
import module.common.base.IView;
import module.common.data.request.RfqReleaseReq;

public interface InquiryContract {
    interface View extends IView {
        void submitSuccess();
        void submitFail(String msg);
        void hideLoadingUI();
    }
    interface Presenter{
        void submit(RfqReleaseReq rfqReleaseReq);
        void uploadPictures(List<PictureEntity> list);
    }
}
