/*
 * Searches a store's goods page by page with one shared request object, whose page number advances
 * after each successful non-empty result. Each new search replaces the previous subscription in
 * the composite disposable. resetPage returns to page 1, and isRefresh reports whether the next
 * search will load page 1.
 */
package module.store.search;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.shop.ShopRepository;

public class GoodsSearchPresenter extends BasePresenter<GoodsSearchContract.View> implements GoodsSearchContract.Presenter {

    private QueryObjReq req = new QueryObjReq();

    /**
     * Holds the latest search subscription so the next search can remove it;
     * CompositeDisposable.remove also disposes it, so a pending result from an older search is not
     * delivered.
     */
    private Disposable searchDisposable;

    public GoodsSearchPresenter(Context context, GoodsSearchContract.View view) {
        super(context, view);

        // Both language fields are set once at construction and reused for every page.
        req.setLanguageMarket(language);
        req.setCateLanguage(language);
    }

    @Override
    public void search(String title, String id, String cateId) {

        if (searchDisposable != null) {
            mCompositeDisposable.remove(searchDisposable);
        }
        searchDisposable = Flowable.create((FlowableOnSubscribe<DataResult<List<Goods>>>) emitter -> {

            DataResult<List<Goods>> result;
            // The shared request is locked while it is filled and sent, so overlapping searches on
            // io threads do not interleave their query fields.
            synchronized (req) {
                req.getQueryObj().put("storeId", id);
                // Title and category are only put when non-empty, so a value from an earlier
                // search stays in the query if a later call leaves it blank.
                if (!TextUtils.isEmpty(title)) {
                    req.getQueryObj().put("goodsTitle", title);
                }

                if (!TextUtils.isEmpty(cateId)) {
                    req.getQueryObj().put("cateId", cateId);
                }

                result = ShopRepository.getInstance().searchGoods(req, language);
            }
            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        mView.hideUI();
                        if (result.getStatus() == 200) {
                            List<Goods> goods = result.getT();
                            mView.searchSuccess(goods);

                            // The page advances only after a non-empty success. Page 1 returning
                            // 10 goods makes the next call load page 2, while an empty page leaves
                            // the number unchanged.
                            if (goods != null && !goods.isEmpty()) {
                                int pageNumber = req.getPageNumber();
                                pageNumber++;
                                req.setPageNumber(pageNumber);
                            }
                        } else {
                            mView.searchFail(result.getMessage());
                        }
                    }
                });
        mCompositeDisposable.add(searchDisposable);

    }

    @Override
    public void resetPage() {
        // Only the page number is reset; query fields such as goodsTitle and cateId remain set.
        req.setPageNumber(1);
    }

    @Override
    public boolean isRefresh() {
        // True until a non-empty page has been received since construction or the last reset.
        return req.getPageNumber() == 1;
    }
}
