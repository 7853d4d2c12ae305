/*
 * Declares the video detail screen contract: the presenter loads goods and merchant details,
 * updates praise on a media item and records a browse. The view gets success or failure callbacks
 * for the first three.
 */
package module.video.detail;

import module.common.base.IPresenter;
import module.common.base.IView;
import module.common.data.entiry.Goods;
import module.common.data.entiry.MerchantDynamic;

public interface VideoDetailContract {
    interface View extends IView {
        void getGoodsDetailSuccess(Goods goods);
        void getGoodsDetailFail(String message);

        void updatePraiseSuccess();
        void updatePraiseFail(String message);

        void getMerchantDetailFail(String message);
        void getMerchantDetailSuccess(MerchantDynamic merchantDynamic);
    }

    interface Presenter extends IPresenter {
        void getGoodsDetail(String goodsId);
        void updatePraiseStatus(String mediaId);
        void getMerchantDetail(String merchantId);
        void addBrowseRecord(String goodsId);
    }
}
