/*
 * Uploads a new RFQ's pictures through the Tencent COS client and submits the release request,
 * each as a one-shot Flowable on the io scheduler held in the shared composite disposable.
 * uploadPictures fetches an upload signature, builds a CosXmlService from it and uploads each
 * picture path under "rfq". Each outcome is posted on EventBus as MessageEvent code 7 with an
 * EUploadFile, not returned through the stream. submit stamps the request with the current
 * language, sends it and tells the view on the main thread whether it worked.
 */
package module.rfq.release;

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

public class ReleasePresenter extends BasePresenter<ReleaseContract.View> implements ReleaseContract.Presenter{

    /**
     * This is reset to true at the start of each uploadPictures call. Once it is false, the loop
     * starts no further uploads in that call.
     */
    boolean isUploadFinish = true;
    public ReleasePresenter(Context context, ReleaseContract.View view) {
        super(context, view);
    }

    @Override
    public void uploadPictures(List<PictureEntity> list) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<String>)emitter->{
            // The reset runs inside the Flowable, so it only takes effect once this call's work
            // has started on the io thread.
            isUploadFinish = true;
            // This fetches the upload signature synchronously on the io thread. Without a
            // signature, no picture is uploaded and one failure event is posted.
            DataResult<UploadSign> dataResult=UserRepository.getInstance().getUploadSign(language);
            UploadSign uploadSign=dataResult.getT();
            if(uploadSign != null){
                CosXmlService cosXmlService=FileUploadHelper.init(mContext,uploadSign);
                for(PictureEntity entity:list){
                    // The loop stops early only if a fail callback or an empty path has cleared
                    // the flag before the next picture is reached; skipped pictures post no event.
                    if(!isUploadFinish) break;
                    String phthPath=entity.getPath();
                    if(!TextUtils.isEmpty(phthPath)){
                        FileUploadHelper.upload(cosXmlService, "rfq", phthPath, new FileUploadHelper.UploadResultListener() {
                            @Override
                            public void success(String fileUrl) {
                                MessageEvent messageEvent=new MessageEvent(7);
                                EUploadFile eUploadFile=new EUploadFile();
                                // Receivers read the status as the enum's ordinal, so the order of
                                // UploadStatus constants matters.
                                eUploadFile.setResult(UploadStatus.SUCCESS.ordinal());
                                eUploadFile.setRemoteUrl(fileUrl);
                                // Each listener captures its own entity, so the success event
                                // links the remote URL to the matching local path.
                                eUploadFile.setUploadUrl(entity.getPath());
                                messageEvent.setObj(eUploadFile);
                                EventBus.getDefault().post(messageEvent);
                            }

                            @Override
                            public void progress(int progress) {

                            }

                            @Override
                            public void fail(String msg) {
                                // Unlike success, this event has no upload or remote URL set, so a
                                // receiver only learns that some picture failed.
                                isUploadFinish = false;
                                MessageEvent messageEvent=new MessageEvent(7);
                                EUploadFile eUploadFile=new EUploadFile();
                                eUploadFile.setResult(UploadStatus.FAIL.ordinal());
                                messageEvent.setObj(eUploadFile);
                                EventBus.getDefault().post(messageEvent);
                            }
                        });
                    }else{
                        // An empty or null path is treated as a failed upload and ends the loop.
                        isUploadFinish = false;
                        MessageEvent messageEvent=new MessageEvent(7);
                        EUploadFile eUploadFile=new EUploadFile();
                        eUploadFile.setResult(UploadStatus.FAIL.ordinal());
                        messageEvent.setObj(eUploadFile);
                        EventBus.getDefault().post(messageEvent);
                    }
                }
            }else{
                MessageEvent messageEvent=new MessageEvent(7);
                EUploadFile eUploadFile=new EUploadFile();
                eUploadFile.setResult(UploadStatus.FAIL.ordinal());
                messageEvent.setObj(eUploadFile);
                EventBus.getDefault().post(messageEvent);
            }
            // The emitted empty string just completes the stream; the subscriber ignores it.
            emitter.onNext("");
            emitter.onComplete();
        },BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                }));
    }

    @Override
    public void submit(RfqReleaseReq rfqReleaseReq) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult>)emitter->{
            // Whatever language the caller set is replaced by the presenter's language in both
            // fields.
            rfqReleaseReq.setCateLanguage(language);
            rfqReleaseReq.setLanguageMarket(language);
            DataResult dataResult=GoodsRepository.getInstance().releaseRFQ(rfqReleaseReq,language);
            emitter.onNext(dataResult);
            emitter.onComplete();
        },BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                    if(mView  != null){
                        // The loading UI is hidden first; then status 200 means success and any
                        // other status sends the payload, cast to String, to submitFail.
                        mView.hideLoadingUI();
                        if(result.getStatus() == 200){
                            mView.submitSuccess();
                        }else{
                            mView.submitFail((String) result.getT());
                        }
                    }
                }));
    }
}
