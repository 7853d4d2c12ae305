/*
 * Backs a single chat screen with three independent background jobs: creating an inquiry for a
 * goods item, uploading a local picture for an inquiry message, and loading goods details. Inquiry
 * and detail results come back to the view on the main thread. Picture upload results are not
 * returned through their stream. They are posted as EventBus MessageEvents instead: code 7 for the
 * upload outcome, and code 44 for the message whose content now holds the remote path.
 */
package module.chat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.entiry.RFQMessage;
import module.common.data.entiry.UploadSign;
import module.common.data.request.RfqReleaseReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.user.UserRepository;
import module.common.event.MessageEvent;
import module.common.event.entity.EUploadFile;
import module.common.utils.upload.FileUploadHelper;
import module.common.utils.upload.UploadStatus;

import org.greenrobot.eventbus.EventBus;

public class SingleChatPresenter extends BasePresenter<SingleChatContract.View> implements SingleChatContract.Presenter {

    private Map<String, String> avatarMap = new HashMap<>();

    public SingleChatPresenter(Context context, SingleChatContract.View view) {
        super(context, view);
    }

    @Override
    public void getRFQId(Goods goods) {
        mCompositeDisposable.add(
            Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
                RfqReleaseReq req = new RfqReleaseReq();
                req.setLanguageMarket(language);
                req.setCateLanguage(language);
                req.setGoodsId(goods.getGoodsId());
                // The merchant id is set only when the goods item has a merchant, while store and
                // category ids are copied as they are.
                if (goods.getMerchant() != null) {
                    req.setMerchantId(goods.getMerchant().getId());
                }
                req.setStoreId(goods.getStoreId());
                req.setTypeId(goods.getCateId());
                e.onNext(GoodsRepository.getInstance().releaseRFQ(req, language));
                e.onComplete();
            }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The status is not checked, and the view gets the result's payload as the
                    // inquiry id in every case.
                    if (mView != null) {
                        mView.getRFQIdResult(result.getT());
                    }
                })
        );
    }

    @Override
    public void uploadPicture(RFQMessage msg) {
        mCompositeDisposable.add(
            Flowable.create((FlowableEmitter<String> e) -> {
                // An upload sign is fetched first on the io thread, and its payload configures the
                // COS client that performs the upload.
                DataResult<UploadSign> uploadSignResult = UserRepository.getInstance().getUploadSign(language);
                UploadSign uploadSignData = uploadSignResult.getT();
                // With no upload sign returned, the same failure event is posted as for a failed
                // upload.
                if (uploadSignData != null) {
                    CosXmlService cosXmlService = FileUploadHelper.init(mContext, uploadSignData);
                    String filePath = msg.getContent();
                    // An empty local path posts the failure event without trying an upload.
                    if (TextUtils.isEmpty(filePath)) {
                        MessageEvent messageEvent = new MessageEvent(7);
                        EUploadFile uploadFile = new EUploadFile();
                        uploadFile.setResult(UploadStatus.FAIL.ordinal());
                        messageEvent.setObj(uploadFile);
                        EventBus.getDefault().post(messageEvent);
                    } else {
                        // The fixed "rfq" argument is passed with the local path, and outcomes
                        // arrive only through this listener.
                        FileUploadHelper.upload(cosXmlService, "rfq", filePath, new FileUploadHelper.UploadResultListener() {
                            @Override
                            public void success(String filePath) {
                                MessageEvent messageEvent = new MessageEvent(7);
                                EUploadFile uploadFile = new EUploadFile();
                                uploadFile.setResult(UploadStatus.SUCCESS.ordinal());
                                uploadFile.setRemoteUrl(filePath);
                                // uploadUrl is read from msg before the next step overwrites its
                                // content, so it keeps the local path while remoteUrl holds the
                                // uploaded one. Swapping these steps would set both to the remote
                                // path.
                                uploadFile.setUploadUrl(msg.getContent());
                                messageEvent.setObj(uploadFile);
                                EventBus.getDefault().post(messageEvent);

                                // The second event carries the same message object, with its
                                // content now the remote path.
                                MessageEvent messageEvent1 = new MessageEvent(44);
                                msg.setContent(filePath);
                                messageEvent1.setObj(msg);
                                EventBus.getDefault().post(messageEvent1);
                            }

                            @Override
                            public void fail(String errorMessage) {
                                // Failure events carry only the FAIL status, and no URLs are set
                                // on them.
                                MessageEvent messageEvent = new MessageEvent(7);
                                EUploadFile uploadFile = new EUploadFile();
                                uploadFile.setResult(UploadStatus.FAIL.ordinal());
                                messageEvent.setObj(uploadFile);
                                EventBus.getDefault().post(messageEvent);
                            }

                            // Progress updates are ignored, and only success and failure post
                            // events.
                            @Override
                            public void progress(int progress) {

                            }
                        });
                    }
                } else {
                    MessageEvent messageEvent = new MessageEvent(7);
                    EUploadFile uploadFile = new EUploadFile();
                    uploadFile.setResult(UploadStatus.FAIL.ordinal());
                    messageEvent.setObj(uploadFile);
                    EventBus.getDefault().post(messageEvent);
                }
                // The empty string only closes the stream, and the empty subscriber discards it.
                // Results reach listeners through EventBus rather than through this Flowable.
                e.onNext("");
                e.onComplete();
            }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                })
        );
    }

    @Override
    public void getGoodsDetail(String goodsId) {
        mCompositeDisposable.add(
            Flowable.create((FlowableEmitter<DataResult<Goods>> e) -> {
                // An empty string is passed as the second argument, alongside the goods id and
                // language.
                e.onNext(GoodsRepository.getInstance().getGoodsDetail(goodsId, "", language));
                e.onComplete();
            }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if (mView != null) {
                        // Status 200 delivers the goods payload, and any other status passes the
                        // server message to getGoodsDetailFail.
                        if (dataResult.getStatus() == 200) {
                            Goods data = dataResult.getT();
                            mView.getGoodsDetailSuccess(data);
                        } else {
                            mView.getGoodsDetailFail(dataResult.getMessage());
                        }
                    }
                })
        );
    }
}
