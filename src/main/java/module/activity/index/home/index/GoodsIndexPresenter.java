/*
 * Loads an activity's goods for one banner and category, a page at a time. One request object
 * lives for the presenter's lifetime. Each getGoodsList call fills its query fields again, the
 * repository call runs on an io thread, and the main-thread subscriber forwards the list to the
 * view and advances the page. isRefresh reads the same page number, so callers can tell a first
 * load from a later one.
 */
package module.activity.index.home.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.goods.GoodsRepository;

public class GoodsIndexPresenter extends BasePresenter<GoodsIndexContract.View> implements GoodsIndexContract.Presenter {

    /**
     * Shared by every call, its page number is the only paging state. This class never resets it
     * and only ever increments it.
     */
    private QueryObjReq req = new QueryObjReq();

    public GoodsIndexPresenter(Context context, GoodsIndexContract.View view) {
        super(context, view);
    }

    @Override
    public boolean isRefresh() {
        // True until a non-empty page has moved the page number past 1.
        return req.getPageNumber() == 1;
    }

    @Override
    public void getGoodsList(String bannerId, String actId, String cateId) {
        Flowable<DataResult<List<Goods>>> flowable = Flowable
                .create(emitter -> {
                    // Only the query fields are rewritten on each call. The page number carries
                    // over from earlier calls whatever ids are passed.
                    req.setLanguageMarket(language);
                    req.setCateLanguage(language);
                    req.getQueryObj().put("languageMarket", language);
                    req.getQueryObj().put("bannerType", bannerId);
                    req.getQueryObj().put("actId", actId);
                    req.getQueryObj().put("cateId", cateId);
                    DataResult<List<Goods>> result = GoodsRepository.getInstance().getActivityGoodsListByCategory(req, language);
                    emitter.onNext(result);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER);
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) return;
                    // On failure the page number stays where it was, so a retry asks for the same
                    // page.
                    if (result.getStatus() == 200) {
                        List<Goods> resultData = result.getT();
                        mView.getGoodsListSuccess(resultData);
                        // The page advances whenever any goods came back. An empty or null
                        // list leaves the page number unchanged, so the next call requests the
                        // same page again.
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
