/*
 * Pages through a store's goods, using the sales listing when skuCode equals the value of
 * PageType.POPULARITY and the custom listing filtered by skuCode otherwise. One QueryObjReq is
 * shared by every call and holds the page number and the filters. getStoreGoods records the page
 * number when called, fetches on an io thread, and on the main thread ignores the result if the
 * page number has changed in the meantime. A successful non-empty result advances the page, status
 * 401 calls afreshLogin, and other statuses report failure.
 */
package module.store.home.index.goods.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.goods.GoodsRepository;
import module.store.home.index.goods.PageType;

public class GoodsIndexPresenter extends BasePresenter<GoodsIndexContract.View> implements GoodsIndexContract.Presenter {

    private QueryObjReq req;

    public GoodsIndexPresenter(Context context, GoodsIndexContract.View view) {
        super(context, view);
        req = new QueryObjReq();
    }

    @Override
    public void resetPage() {
        req.setPageNumber(1);
    }

    @Override
    public void getStoreGoods(final int skuCode, final String storeCode) {
        // This snapshot is taken on the calling thread before the fetch; the result handler
        // compares it with the current page to tell whether the page was reset or advanced while
        // the request was in flight.
        final int reqPage = req.getPageNumber();
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<List<Goods>>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<List<Goods>>> emitter) throws Exception {
                // The filters are written into the shared request on the io thread just before the
                // fetch, so each call reapplies the language, the store and state.
                req.setCateLanguage(language);
                req.setLanguageMarket(language);
                req.getQueryObj().put("storeId", storeCode);
                req.getQueryObj().put("languageMarket", language);
                req.getQueryObj().put("state", 1);
                DataResult<List<Goods>> dataResult;
                if (skuCode == PageType.POPULARITY.getValue()) {
                    dataResult = GoodsRepository.getInstance().getSalesGoodsList(req, language);
                } else {
                    req.getQueryObj().put("skuCode", skuCode);
                    dataResult = GoodsRepository.getInstance().getCustomGoodsList(req, language);
                }
                emitter.onNext(dataResult);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<List<Goods>>>() {
                    @Override
                    public void accept(DataResult<List<Goods>> result) throws Exception {
                        // Stale results are dropped: a request made at page 3 whose result arrives
                        // after resetPage set the page to 1 is ignored, and hideLoadingUI is not
                        // called for it.
                        if (mView != null && reqPage == req.getPageNumber()) {
                            mView.hideLoadingUI();
                            if (result.getStatus() == 200) {
                                List<Goods> goods = result.getT();
                                mView.getStoreGoodsSuccess(goods);
                                // An empty page keeps the number, so the next call requests the
                                // same page.
                                if (goods != null && !goods.isEmpty()) {
                                    int num = req.getPageNumber();
                                    req.setPageNumber(num + 1);
                                }
                            } else if (result.getStatus() == 401) {

                                afreshLogin();

                            } else {
                                mView.getStoreGoodsFail();
                            }
                        }
                    }
                }));
    }

    @Override
    public boolean isRefresh() {
        // True only while the page number is 1, as it is right after resetPage.
        return req.getPageNumber() == 1;
    }
}
