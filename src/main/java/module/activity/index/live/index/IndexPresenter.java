/*
 * Loads live items for one banner and category, a page at a time, with a reset that restarts
 * paging. One request object holds the page number across calls. getData captures the current
 * generation and runs the repository call on an io thread. The main-thread subscriber then applies
 * the reply only if no resetPage happened in between.
 */
package module.activity.index.live.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Live;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.live.LiveRepository;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {

    private QueryObjReq req = new QueryObjReq();

    /** Raised by every resetPage, so replies to requests made before it can be told apart. */
    private int pageGeneration = 0;

    public IndexPresenter(Context context, IndexContract.View view) {
        super(context, view);
    }

    @Override
    public boolean isRefresh() {
        return req.getPageNumber() == 1;
    }
    /**
     * Example: a getData made at generation 0 for page 3 whose reply lands after a reset is
     * dropped, so it neither shows stale items nor moves the fresh page 1 to 2.
     */
    @Override
    public void resetPage() {
        pageGeneration++;
        req.setPageNumber(1);
    }

    @Override
    public void getData(String bannerId, String actId, String cateId) {
        // Captured on the caller's thread when getData is called, not when the request later runs
        // on the io thread.
        final int generation = pageGeneration;
        Flowable<DataResult<List<Live>>> flowable = Flowable
                .create(emitter -> {
                    req.setLanguageMarket(language);
                    req.setCateLanguage(language);
                    // actType 5 is sent here as in the home screen's live query.
                    req.getQueryObj().put("actType", 5);
                    req.getQueryObj().put("languageMarket", language);
                    req.getQueryObj().put("bannerType", bannerId);
                    req.getQueryObj().put("actId", actId);
                    req.getQueryObj().put("cateId", cateId);
                    DataResult<List<Live>> result = LiveRepository.getInstance().getActivityLiveData(req, language);
                    emitter.onNext(result);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER);
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A superseded reply returns before hideLoadingView, which leaves the loading
                    // state to the newer request's reply.
                    if (mView == null || generation != pageGeneration) return;
                    mView.hideLoadingView();
                    if (result.getStatus() == 200) {
                        List<Live> resultData = result.getT();
                        mView.getDataSuccess(resultData);
                        // Any non-empty page advances the page number; an empty or null list leaves
                        // it unchanged.
                        if (resultData != null && !resultData.isEmpty()) {
                            req.setPageNumber(req.getPageNumber()+1);
                        }
                    } else {
                        mView.getGoodsListFail(result.getMessage());
                    }
                })
        );
    }
}
