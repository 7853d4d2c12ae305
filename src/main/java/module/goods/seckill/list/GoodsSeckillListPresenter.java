/*
 * Loads seckill goods page by page on an IO thread and hands the rows to the view on the main
 * thread. One QueryObjReq serves every call. Its page number is read when a load starts and
 * checked again when the answer arrives. It advances after a non-empty page and goes back to 1 in
 * resetPage. Each good gets a discount label from its activity and sale prices before delivery.
 */
package module.goods.seckill.list;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.request.QueryObjReq;
import module.common.data.response.GoodsListResp;
import module.common.data.respository.goods.GoodsRepository;
import module.common.type.GoodsType;

public class GoodsSeckillListPresenter extends BasePresenter<GoodsSeckillListContract.View> implements GoodsSeckillListContract.Presenter {
    private QueryObjReq mReq = new QueryObjReq();

    public GoodsSeckillListPresenter(Context context, GoodsSeckillListContract.View mView) {
        super(context, mView);
        // The query map must exist before getSeckills, which writes its filters into this same map
        // on each call.
        mReq.setQueryObj(new HashMap<>());
        mReq.setCateLanguage(language);
        mReq.setLanguageMarket(language);
    }

    @Override
    public void getSeckills() {
        // Captured before the background work so the answer can be dropped if the page changed
        // while loading.
        final int reqPage = mReq.getPageNumber();
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<DataResult<List<Goods>>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<List<Goods>>> e) {
                DataResult<List<Goods>> result = new DataResult<>();
                //获取今天秒杀商品
                mReq.getQueryObj().put("languageMarket", language);
                mReq.getQueryObj().put("actType", GoodsType.SECKILL.getValue());
                mReq.getQueryObj().put("isTomorrow", 0);
                mReq.getQueryObj().put("isBegin", 1);
                mReq.getQueryObj().put("state", 1);
                DataResult<GoodsListResp> dataResult = GoodsRepository.getInstance().getActivityGoodsList(mReq, language);
                // Status and message are copied even when the body is missing, leaving the list
                // unset in that case.
                result.setStatus(dataResult.getStatus());
                result.setMessage(dataResult.getMessage());
                GoodsListResp resp = dataResult.getT();
                if (resp != null) {
                    CommonListResp<Goods> listResp = resp.getData();
                    if (listResp != null) {
                        List<Goods> mList = listResp.getRows();
                        if (mList != null) {
                            for (Goods goods : mList) {
                                if (goods != null) {
                                    // Integer percentage of the sale price that the activity price
                                    // makes up, truncated by the cast: activity 80 and sale 100
                                    // give 80 and the label -20%, while 2 and 3 give 66.66, cut to
                                    // 66, and the label -34%.
                                    int discountRatio = (int) (Integer.valueOf(goods.getActPrice()) * 100.0 / Integer.valueOf(goods.getSalePrice()));
                                    goods.setDiscountRatio("-" + (100 - discountRatio) + "%");
                                }
                            }
                        }
                        result.setT(mList);
                    }
                }
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<List<Goods>>>() {
                    @Override
                    public void accept(DataResult<List<Goods>> result) {
                        // A result is only shown if the page number is unchanged; if resetPage ran
                        // during the load, the late answer for the old page is ignored.
                        if (mView != null && reqPage == mReq.getPageNumber()) {
                            mView.hideLoadingUI();
                            if (result.getStatus() == 200) {
                                List<Goods> mList = result.getT();
                                mView.getSeckillsSuccess(mList);
                                // An empty or missing list leaves the page unchanged, so the next
                                // call asks for the same page again.
                                if (mList != null && !mList.isEmpty()) {
                                    //存在下页数据
                                    int page = mReq.getPageNumber();
                                    mReq.setPageNumber(page + 1);
                                }
                            } else {
                                mView.getSeckillsFail(result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Exceptions from the background work end the stream and arrive here, and
                        // the view gets the throwable's message as a failure.
                        if (mView != null) {
                            mView.hideLoadingUI();
                            mView.getSeckillsFail(throwable.getMessage());
                        }
                    }
                });

        // Kept in the inherited composite alongside the presenter's other requests.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void resetPage() {
        mReq.setPageNumber(1);
    }

    @Override
    public boolean isRefresh() {
        return mReq.getPageNumber() == 1;
    }
}
