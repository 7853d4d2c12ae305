/*
 * Loads pages of activity videos through one request object kept across calls, filling its query
 * map on an io thread and handing results to the view on the main thread. resetPage returns paging
 * to page one and bumps a generation counter, so replies to requests sent before the reset are
 * dropped. isRefresh reports whether the next load is page one.
 */
package module.activity.index.video.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.GoodsVideo;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.video.VideoRepository;

/**
 * 视频列表
 */
public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {

    /** 分页查询请求体 */
    private QueryObjReq req = new QueryObjReq();

    /** 每次 resetPage 递增，用于识别重置之前发出的请求 */
    private int pageGeneration = 0;

    public IndexPresenter(Context context, IndexContract.View view) {
        super(context, view);
    }

    @Override
    public void getData(String bannerType, String actId, String cateId) {
        // Captures the generation at call time, so the subscriber can compare it with the current
        // value and tell whether a resetPage happened while the request was in flight.
        final int generation = pageGeneration;
        mCompositeDisposable.add(
            Flowable.create((FlowableEmitter<DataResult<List<GoodsVideo>>> e) -> {
                req.setLanguageMarket(language);
                req.setCateLanguage(language);
                req.getQueryObj().put("actType", 5);
                req.getQueryObj().put("languageMarket", language);
                req.getQueryObj().put("bannerType", bannerType);
                req.getQueryObj().put("actId", actId);
                req.getQueryObj().put("cateId", cateId);
                e.onNext(VideoRepository.getInstance().getActivityVideoData(req, language));
                e.onComplete();
            }, BackpressureStrategy.BUFFER).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> {
                    // Stale replies are discarded whole: the view is neither told to hide loading
                    // nor given data, and the page number does not move.
                    if (generation != pageGeneration) {
                        return;
                    }
                    if (mView != null) {
                        mView.hideLoadingView();
                        if (result.getStatus() == 200) {
                            List<GoodsVideo> data = result.getT();
                            mView.getDataSuccess(data);
                            // The page advances only after a non-empty successful page. From page
                            // 1, a page of ten items moves req to page 2. An empty or null list
                            // leaves the page number as it is, so the next call asks for the same
                            // page.
                            if (data != null && !data.isEmpty()) {
                                int pageNumber = req.getPageNumber();
                                req.setPageNumber(++ pageNumber);
                            }
                        } else {
                            mView.getGoodsListFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public boolean isRefresh() {
        // True only at page 1, which holds right after resetPage and before any non-empty result.
        if (req.getPageNumber() == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void resetPage() {
        pageGeneration++;
        req.setPageNumber(1);
    }
}
