/*
 * Fetches pages of collected goods from the goods repository on an IO thread and hands each result
 * to the view on the main thread. The request object carries the page number, which advances only
 * after a status-200 response with a non-empty list. initParams sets it back to 1, so isRefresh
 * reports whether the next load is the first page.
 */
package module.user.collect.goods;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.request.MyCommentsReq;
import module.common.data.response.CollectGoodsResp;
import module.common.data.respository.goods.GoodsRepository;

public class GoodsPresenter extends BasePresenter<GoodsContract.View> implements GoodsContract.Presenter {

    private MyCommentsReq req = new MyCommentsReq();

    public GoodsPresenter(Context context, GoodsContract.View mView) {
        super(context, mView);
        // An empty query object is attached once, and only the page number changes between calls.
        req.setQueryObj(new MyCommentsReq.QueryObj());
    }


    @Override
    public void getGoods() {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<List<CollectGoodsResp.Data>>>) e -> {
            DataResult<List<CollectGoodsResp.Data>> result = GoodsRepository.getInstance().getCollect(req);
            e.onNext(result);
            e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A cleared view drops the result and leaves the page number as it was.
                    if (mView == null) return;
                    mView.hideLoadingUI();
                    if (result.getStatus() == 200) {
                        List<CollectGoodsResp.Data> data = result.getT();
                        mView.getGoodsSuccess(data);
                        // An empty or null list keeps the page number, so the next call asks for
                        // the same page. The view is told of success before the increment.
                        if (data != null && data.size() > 0) {
                            int pageNum = req.getPageNumber();
                            req.setPageNumber(++pageNum);
                        }
                    } else {
                        mView.getGoodsFail(result.getMessage());
                    }

                }));
    }


    @Override
    public boolean isRefresh() {
        // Stays true until a non-empty page has loaded, and again after initParams.
        return req.getPageNumber() == 1;
    }

    @Override
    public void initParams() {
        req.setPageNumber(1);
    }
}
