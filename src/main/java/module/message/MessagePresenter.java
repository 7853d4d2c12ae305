/*
 * Loads the current user's messages page by page and hands them to the view. One request object
 * holds both the page number and the query map. getMessages reads and mutates it, while resetPage
 * and isRefresh rewind or read the page. Results arrive on the main thread, where a stale page is
 * discarded before the page counter advances.
 */
package module.message;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Message;
import module.common.data.entiry.UserInfo;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.user.UserRepository;

public class MessagePresenter extends BasePresenter<MessageContract.View>
        implements MessageContract.Presenter {
    /**
     * Shared by every load: it carries the page number and the query map (type, languageMarket,
     * userId) sent on each getMessages call.
     */
    private QueryObjReq mReq;

    public MessagePresenter(Context context, MessageContract.View view) {
        super(context, view);
        mReq = new QueryObjReq();
        Map<String, Object> paramsRfq = new HashMap<>();
        paramsRfq.put("type", 1);
        mReq.setQueryObj(paramsRfq);
        // Runs after setQueryObj so that languageMarket is written into the same map that already
        // holds type.
        setLanguage();
    }

    /**
     * Copies the inherited language into both request fields and the query map; calling it again
     * refreshes all three before the next load.
     */
    protected void setLanguage() {
        mReq.setCateLanguage(language);
        mReq.setLanguageMarket(language);
        mReq.getQueryObj().put("languageMarket", language);
    }

    @Override
    public void resetPage() {
        mReq.setPageNumber(1);
    }

    @Override
    public void getMessages() {
        // Captured on the calling thread before the background work starts, so the result handler
        // can tell whether resetPage or another finished load has moved the page in the meantime.
        final int requestedPage = mReq.getPageNumber();
        mCompositeDisposable.add(
                Flowable.create(
                        (FlowableOnSubscribe<DataResult<List<Message>>>)
                                emitter -> {
                                    UserInfo userInfo = UserRepository.getInstance().getUserInfo();
                                    // Runs on the IO thread and writes userId into the shared
                                    // query map before each request.
                                    mReq.getQueryObj().put("userId", userInfo.getUserId());

                                    emitter.onNext(
                                            UserRepository.getInstance()
                                                    .getMessages(mReq, language));
                                    emitter.onComplete();
                                },
                        BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    // A result for a page that is no longer current (for example
                                    // after resetPage) is dropped; the newer load updates the view.
                                    if (requestedPage != mReq.getPageNumber()) {
                                        return;
                                    }
                                    if (mView != null) {
                                        mView.hideLoadingUI();
                                        if (result.getStatus() == 200) {
                                            List<Message> data = result.getT
                                                    ();
                                            mView.getMessagesSuccess(data);
                                            // Only a non-empty page advances the counter: page 1
                                            // with 10 messages moves it to 2, while an empty page
                                            // leaves it, so the next call asks for the same page
                                            // again.
                                            if (data != null && !data.isEmpty()) {
                                                int pageNum = mReq.getPageNumber();
                                                mReq.setPageNumber(pageNum + 1);
                                            }
                                        } else {
                                            mView.getMessagesFail(result.getMessage());
                                        }
                                    }
                                }));
    }

    @Override
    public boolean isRefresh() {
        // True before any non-empty load has finished, and again right after resetPage.
        return mReq.getPageNumber() == 1;
    }
}
