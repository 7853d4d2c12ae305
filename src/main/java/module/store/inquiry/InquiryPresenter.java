/*
 * Uploads inquiry pictures to cloud storage and submits the inquiry request. uploadPictures first
 * fetches an upload signature, builds a storage service from it and uploads each picture path in
 * turn. Every success or failure is reported as an EventBus MessageEvent of type 7 rather than
 * through the view. submit sends the request with the current language and reports the outcome to
 * the view on the main thread. Both run on the io scheduler and are tracked in the inherited
 * composite disposable.
 */
package module.store.inquiry;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.adapter.entity.PictureEntity;
import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.UploadSign;
import module.common.data.request.RfqReleaseReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.user.UserRepository;
import module.common.event.MessageEvent;
import module.common.event.entity.EUploadFile;
import module.common.utils.upload.FileUploadHelper;
import module.common.utils.upload.UploadStatus;

import org.greenrobot.eventbus.EventBus;

public class InquiryPresenter extends BasePresenter<InquiryContract.View> implements InquiryContract.Presenter {

    /**
     * Reset to true at the start of each upload call and set to false on a failure. Once false,
     * the loop stops before uploading anything more.
     */
    boolean isUploadFinish = true;
    public InquiryPresenter(Context context, InquiryContract.View view) {
        super(context, view);
    }

    @Override
    public void uploadPictures(List<PictureEntity> list) {

        // Reset here so a failure from an earlier batch does not block this one.
        isUploadFinish = true;

        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<String>) emitter -> {

            // 获取上传签名
            DataResult<UploadSign> resultSign = UserRepository.getInstance().getUploadSign(language);
            UploadSign sign = resultSign.getT();

            // Without a signature nothing is uploaded and a FAIL event is posted.
            if (sign != null) {
                // One service instance is built from the signature and reused for every picture in
                // this batch.
                CosXmlService cosXmlService = FileUploadHelper.init(mContext, sign);

                for (PictureEntity entity : list) {
                    // The flag is checked before each picture, so once a failure clears it no
                    // further uploads are started.
                    if (!isUploadFinish) {
                        break;
                    }

                    String uploadUrl = entity.getPath();

                    // An empty path fails the whole batch: one FAIL event is posted, and the loop
                    // ends at the flag check. With paths [a, "", c], a is uploaded, FAIL is posted
                    // and c is skipped.
                    if (TextUtils.isEmpty(uploadUrl)) {
                        isUploadFinish = false;

                        MessageEvent event = new MessageEvent(7);
                        EUploadFile eUploadFile = new EUploadFile();
                        eUploadFile.setResult(UploadStatus.FAIL.ordinal());
                        event.setObj(eUploadFile);
                        EventBus.getDefault().post(event);

                        continue;
                    }

                    // Uploads under the rfq prefix; the outcome arrives through the listener
                    // methods, not as a return value.
                    FileUploadHelper.upload(cosXmlService, "rfq", uploadUrl, new FileUploadHelper.UploadResultListener() {
                        @Override
                        public void progress(int progress) {

                        }

                        @Override
                        public void success(String url) {

                            // Each success event carries both the remote URL and the local path,
                            // so a receiver can match it to the picture it came from.
                            MessageEvent event = new MessageEvent(7);
                            EUploadFile eUploadFile = new EUploadFile();
                            eUploadFile.setResult(UploadStatus.SUCCESS.ordinal());
                            eUploadFile.setRemoteUrl(url);
                            eUploadFile.setUploadUrl(entity.getPath());

                            event.setObj(eUploadFile);
                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void fail(String msg) {

                            // Clearing the flag here stops the loop from starting any picture it
                            // has not yet reached.
                            isUploadFinish = false;

                            MessageEvent event = new MessageEvent(7);
                            EUploadFile eUploadFile = new EUploadFile();
                            eUploadFile.setResult(UploadStatus.FAIL.ordinal());
                            event.setObj(eUploadFile);
                            EventBus.getDefault().post(event);
                        }
                    });
                }
            } else {
                MessageEvent event = new MessageEvent(7);
                EUploadFile eUploadFile = new EUploadFile();
                eUploadFile.setResult(UploadStatus.FAIL.ordinal());
                event.setObj(eUploadFile);
                EventBus.getDefault().post(event);
            }

            // The empty string only completes the stream, and the subscriber ignores it; the
            // events posted above are the real output.
            emitter.onNext("");
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(s -> {
        }));
    }

    @Override
    public void submit(RfqReleaseReq req) {

        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<String>>) emitter -> {
            // Sets both language fields on the caller's own request object before sending it.
            req.setCateLanguage(language);
            req.setLanguageMarket(language);
            DataResult<String> result = GoodsRepository.getInstance().releaseRFQ(req, language);

            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
            if (mView != null) {

                // Loading is hidden before either outcome, so it clears on success and failure
                // alike.
                mView.hideLoadingUI();

                // Only status 200 counts as success. The same payload field is passed as the chat
                // id on success and as the message on failure.
                if (result.getStatus() == 200) {

                    mView.submitSuccess(result.getT());
                } else {

                    mView.submitFail(result.getT());
                }
            }
        }));
    }

}
