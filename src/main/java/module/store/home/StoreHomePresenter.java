/*
 * Runs four store-home actions. Each one does blocking repository calls inside a Flowable on an IO
 * thread and reports to the view on the main thread, and every subscription joins the shared
 * composite disposable. getStoreInfo passes its payload through unchecked, and collectStore splits
 * its result on status 200. updateAttentionStatus flips the follow state for the current user and
 * hides loading on every outcome. getRFQInfo finds the user's first type-1 message for the store,
 * or releases a new RFQ and returns a message holding only its id.
 */
package module.store.home;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Message;
import module.common.data.entiry.Store;
import module.common.data.entiry.UserInfo;
import module.common.data.request.QueryObjReq;
import module.common.data.request.RfqReleaseReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.shop.ShopRepository;
import module.common.data.respository.user.UserRepository;
import module.common.utils.LogUtils;

public class StoreHomePresenter extends BasePresenter<StoreHomeContract.View> implements StoreHomeContract.Presenter
{

    public StoreHomePresenter(Context mContext, StoreHomeContract.View mView)
    {
        super(mContext, mView);
    }

    @Override
    public void getStoreInfo(String storeId) {

        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<Store>>()
        {
            @Override
            public void subscribe(@NonNull FlowableEmitter<DataResult<Store>> emitter) throws Exception {
                HashMap<String,Object> params = new HashMap<>();
                // Store info is queried by id plus the language fields.
                params.put("id", storeId);
                params.put("languageMarket",language);
                params.put("cateLanguage", language);
                DataResult<Store> dataResult = ShopRepository.getInstance().getStoreInfo(params, language);
                emitter.onNext(dataResult);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<Store>>()
                {
                    @Override
                    public void accept(DataResult<Store> storeDataResult) throws Exception {

                        if (null != mView) {
                            // The payload goes to the view without a status check, so a failed
                            // call can deliver null.
                            mView.getStoreInfoResult(storeDataResult.getT());
                        }
                    }
                }));


    }

    @Override
    public void collectStore(String storeId) {

        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<Integer>>()
        {
            @Override
            public void subscribe(@NonNull FlowableEmitter<DataResult<Integer>> emitter) throws Exception {
                // The raw cast adapts whatever DataResult collect returns to the Integer-typed
                // stream; only the status and message are read below.
                DataResult<Integer> dataResult = (DataResult) ShopRepository.getInstance().collect(storeId,language);
                emitter.onNext(dataResult);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<Integer>>()
                {
                    @Override
                    public void accept(DataResult<Integer> result) throws Exception {
                        if (null != mView) {
                            // Status 200 means collected; anything else passes the server message
                            // on.
                            if (result.getStatus() == 200) {
                                mView.collectStoreSuccess();
                            } else {
                                mView.collectStoreFail(result.getMessage());
                            }
                        }
                    }
                }));
    }

    @Override
    public void updateAttentionStatus(String storeId, Integer like) {

        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult>()
        {
            @Override
            public void subscribe(@NonNull FlowableEmitter<DataResult> emitter) throws Exception {

                LogUtils.i("storeId=" + storeId + ",like=" + like);

                // A null user info throws on the next line, which the error consumer below reports
                // as an attention failure.
                UserInfo userInfo = UserRepository.getInstance().getUserInfo();

                Map<String,Object> params = new HashMap<>();
                params.put("userId",userInfo.getUserId());
                params.put("cateLanguage",language);
                params.put("languageMarket",language);
                // The store id fills both likeUserId and merchantId.
                params.put("likeUserId",storeId);
                params.put("merchantId",storeId);
                // like 1 sends state 0 and every other value sends state 1, so the call toggles
                // the current follow state; a null like throws on unboxing and ends in the error
                // consumer.
                if (like == 1) {
                    params.put("state", 0);  //取消关注
                } else {
                    params.put("state", 1);  //关注
                }

                DataResult result = ShopRepository.getInstance().updateAttentionStatus(params, language);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult>()
                {
                    @Override
                    public void accept(DataResult result) throws Exception
                    {
                        if (null != mView)
                        {
                            // Loading is hidden before branching, so both success and failure
                            // clear it.
                            mView.hideLoadingUI();
                            if (result.getStatus() == 200)
                            {
                                // The original like flag is passed back, so the view receives the
                                // state from before the toggle.
                                mView.updateAttentionSuccess(like);
                            }
                            else
                            {
                                mView.updateAttentionFail(result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        if (null != mView)
                        {
                            // Thrown errors also hide loading, then report the throwable's
                            // message.
                            mView.hideLoadingUI();
                            mView.updateAttentionFail(throwable.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void getRFQInfo(String storeId, String goodsId) {

        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<Message>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Message> emitter) throws Exception {
                // A fresh request is built on each call, so no query keys carry over from earlier
                // lookups.
                QueryObjReq rfqQueryReq = new QueryObjReq();
                rfqQueryReq.setCateLanguage(language);
                rfqQueryReq.setLanguageMarket(language);
                rfqQueryReq.setKeyValue("userId", UserRepository.getInstance().getUserInfo().getUserId());
                // Type 1 is the same type later set on a newly released RFQ.
                rfqQueryReq.setKeyValue("type", 1);
                rfqQueryReq.setKeyValue("languageMarket", language);
                rfqQueryReq.setKeyValue("storeId", storeId);
                DataResult<List<Message>> rfqResult = UserRepository.getInstance().getMessages(rfqQueryReq, language);
                // A non-200 lookup ends the stream with an error carrying the server message; the
                // return prevents any further emission.
                if (rfqResult.getStatus() != 200) {
                    emitter.onError(new Exception(rfqResult.getMessage()));
                    return;
                }
                List<Message> rfqList = rfqResult.getT();
                Message message = new Message();
                // When several messages match, only the first one returned is used.
                if (null != rfqList && !rfqList.isEmpty()) {
                    message = rfqList.get(0);
                } else {
                    //如果rfq不存在，则直接创建
                    RfqReleaseReq req = new RfqReleaseReq();
                    // The new RFQ is tied to the store and goods ids passed in, with type 1 and
                    // type id "1".
                    req.setStoreId(storeId);
                    req.setType(1);
                    req.setMediaStatus(1); //文本
                    req.setTypeId("1");
                    req.setGoodsId(goodsId);
                    req.setCateLanguage(language);
                    req.setLanguageMarket(language);
                    DataResult<String> data = GoodsRepository.getInstance().releaseRFQ(req, language);
                    // Success is judged by a non-null payload rather than by status; a null id
                    // ends the stream with the server message.
                    if (null == data.getT()) {
                        emitter.onError(new Exception(data.getMessage()));
                        return;
                    }
                    // The returned message is otherwise empty, with only its id set from the
                    // released RFQ's payload.
                    message.setId(data.getT());
                }
                // The success paths emit exactly one message: either the first one found or the
                // new id holder.
                emitter.onNext(message);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Message>()
                {
                    @Override
                    public void accept(Message message) throws Exception {
                        if (null != mView) {
                            mView.getRFQInfoSuccess(message);
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null != mView) {
                            // Both explicit onError calls and thrown exceptions, such as a null
                            // user info, arrive here and report their message.
                            mView.getRFQInfoFail(throwable.getMessage());
                        }
                    }
                }));
    }
}
