/*
 * Runs the live detail screen's server calls off the main thread and hands results back to the
 * view on the main thread. Each request builds a parameter map or request object from the current
 * user id, the presenter's language and the given Live or id. It then calls a repository method on
 * the io scheduler and checks for status 200 before choosing a view callback. Request
 * subscriptions go into the inherited composite disposable, but the repeating viewer-count timer
 * started by startTimeTask is held in its own field. unsubscribe releases both, and callbacks are
 * skipped once mView is null.
 */
package module.live.detail;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Live;
import module.common.data.entiry.Message;
import module.common.data.entiry.UserInfo;
import module.common.data.request.QueryObjReq;
import module.common.data.request.RfqReleaseReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.live.LiveRepository;
import module.common.data.respository.user.UserRepository;

public class LiveDetailPresenter extends BasePresenter<LiveDetailContract.View> implements LiveDetailContract.Presenter {
    /**
     * Subscription of the per-minute timer from startTimeTask, kept apart from the composite so
     * unsubscribe can dispose it explicitly; null until startTimeTask runs.
     */
    private Disposable lookTotalDispose;

    public LiveDetailPresenter(Context context, LiveDetailContract.View view) {
        super(context, view);
    }

    @Override
    public void updatePraiseStatus(final Live live) {
        // Sends live.getIsPraise() as a string under state, with the live id as both mediaId and
        // actId and type fixed at 3. A status of 200 calls updatePraiseSuccess, and any other
        // status calls updatePraiseFail.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> emitter) -> {
            UserInfo userInfo = UserRepository.getInstance().getUserInfo();
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userInfo.getUserId());
            map.put("cateLanguage", language);
            map.put("languageMarket", language);
            map.put("mediaId", live.getId());
            map.put("storeId", live.getStoreId());
            map.put("type", 3);
            map.put("state", String.valueOf(live.getIsPraise()));
            map.put("actId", live.getId());
            emitter.onNext(LiveRepository.getInstance().updatePraiseStatus(map, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        if (result.getStatus() == 200)
                            mView.updatePraiseSuccess();
                        else
                            mView.updatePraiseFail();
                    }
                }));
    }

    @Override
    public void updateAttentionStatus(final Live live) {
        // Same shape as updatePraiseStatus, but state is live.getIsLike() passed unconverted, and
        // likeUserId is the current user's own id rather than a media id.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> emitter) -> {
            UserInfo userInfo = UserRepository.getInstance().getUserInfo();
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userInfo.getUserId());
            map.put("cateLanguage", language);
            map.put("languageMarket", language);
            map.put("likeUserId", userInfo.getUserId());
            map.put("storeId", live.getStoreId());
            map.put("type", 3);
            map.put("state", live.getIsLike());
            map.put("actId", live.getId());
            emitter.onNext(LiveRepository.getInstance().updateAttentionStatus(map, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        if (result.getStatus() == 200)
                            mView.updateAttentionSuccess();
                        else
                            mView.updateAttentionFail();
                    }
                }));
    }

    @Override
    public void startTimeTask(final String liveId) {
        // The interval has zero initial delay, so the first tick fires at once and then one fires
        // every minute. Each tick starts a fresh getLookPeopleTotal request that joins the
        // composite disposable.
        lookTotalDispose = Flowable.interval(0, 1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> getLookPeopleTotal(liveId));
    }

    @Override
    public void getLookPeopleTotal(String liveId) {
        // The live id goes in as both actId and id. Results with any status other than 200 are
        // dropped, so the view hears nothing for that tick.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<Live>> emitter) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("actId", liveId);
            map.put("id", liveId);
            map.put("languageMarket", language);
            map.put("cateLanguage", language);
            emitter.onNext(LiveRepository.getInstance().getLookPeopleTotal(map, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null && result.getStatus() == 200) {
                        mView.getLookPeopleTotalResult(result.getT());
                    }
                }));
    }

    @Override
    public void unsubscribe() {
        // Clears the composite first, then stops the timer so no further ticks start new requests.
        super.unsubscribe();
        if (lookTotalDispose != null)
            lookTotalDispose.dispose();
    }

    @Override
    public void getChatId(final String storeId) {
        // Reuses the first existing message for this user and store. If there is none, one is
        // created through releaseRFQ and only its returned id is set on an otherwise empty
        // Message. When either call fails, no result is delivered.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<Message> emitter) -> {
            // The query filters by the current user id, type 1 and storeId. Language is set both
            // on the request fields and as a languageMarket key.
            QueryObjReq req = new QueryObjReq();
            req.setCateLanguage(language);
            req.setLanguageMarket(language);
            req.setKeyValue("userId", UserRepository.getInstance().getUserInfo().getUserId());
            req.setKeyValue("type", 1);
            req.setKeyValue("languageMarket", language);
            req.setKeyValue("storeId", storeId);

            DataResult<List<Message>> messagesResult = UserRepository.getInstance().getMessages(req, language);
            if (messagesResult.getStatus() != 200) {
                emitter.onComplete();
                return;
            }

            List<Message> messages = messagesResult.getT();
            // A fresh Message is created up front so the else branch can fill it. It is replaced
            // outright when an existing message is found.
            Message message = new Message();
            if (messages != null && !messages.isEmpty()) {
                message = messages.get(0);
            } else {
                // Apart from storeId and language, the release request's fields are fixed: type 1,
                // media status 1 and typeId "1".
                RfqReleaseReq mediaReleaseReq = new RfqReleaseReq();
                mediaReleaseReq.setStoreId(storeId);
                mediaReleaseReq.setType(1);
                mediaReleaseReq.setMediaStatus(1);
                mediaReleaseReq.setTypeId("1");
                mediaReleaseReq.setCateLanguage(language);
                mediaReleaseReq.setLanguageMarket(language);

                DataResult<String> result = GoodsRepository.getInstance().releaseRFQ(mediaReleaseReq, language);
                if (result.getStatus() != 200) {
                    emitter.onComplete();
                    return;
                }
                message.setId(result.getT());
            }
            emitter.onNext(message);
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    if (mView != null) mView.getChatIdResult(message);
                }));
    }
}
