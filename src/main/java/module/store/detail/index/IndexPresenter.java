/*
 * Loads a store's banners and its goods list page by page on IO threads, delivering results to the
 * view on the main thread. One request object carries the page number, store id and date window.
 * resetPage sets page 1, each goods response with a non-empty list advances the page, and
 * isRefresh reports whether the next load is page 1. setDateParams fills the window from the
 * helper's seven-days-back date to tomorrow, and must run before getStoreGoods for the query to
 * carry those dates.
 */
package module.store.detail.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Banner;
import module.common.data.entiry.Goods;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.shop.ShopRepository;
import module.common.utils.CalendarUtils;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter
{

    /**
     * Shared by every goods load: its page number is the paging cursor, and its query map is
     * reused, so storeId and the dates persist between calls.
     */
    private QueryObjReq req;

    public IndexPresenter(Context mContext, IndexContract.View mView)
    {
        super(mContext, mView);
        req = new QueryObjReq();
    }

    @Override
    public void getStoreBanners(String storeId)
    {
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<List<Banner>>>()
         {
            @Override
            public void subscribe(@NonNull FlowableEmitter<DataResult<List<Banner>>> emitter) throws Exception {
                DataResult<List<Banner>> dataResult = ShopRepository.getInstance().getBanners(storeId, language);
                emitter.onNext(dataResult);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<List<Banner>>>()
                {
                    @Override
                    public void accept(DataResult<List<Banner>> result) throws Exception {
                        if (null != mView) {
                            // Banners are passed on without a status check, so a failed call can
                            // hand the view null.
                            mView.getStoreBannersResult(result.getT());
                        }
                    }
                }));
    }

    @Override
    public void resetPage() {
        // Resetting moves the page that in-flight responses compare against, so a response for an
        // earlier page is then discarded.
        req.setPageNumber(1);
    }

    @Override
    public void getStoreGoods(String storeId) {
        // The page is captured before the request so the response can tell whether paging moved
        // while it was in flight.
        final int reqPage = req.getPageNumber();
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<List<Goods>>>()
        {
            @Override
            public void subscribe(@NonNull FlowableEmitter<DataResult<List<Goods>>> emitter) throws Exception {
                req.getQueryObj().put("storeId", storeId);
                DataResult<List<Goods>> dataResult = ShopRepository.getInstance().getGoodsList(req, language);
                emitter.onNext(dataResult);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<List<Goods>>>()
                {
                    @Override
                    public void accept(DataResult<List<Goods>> result) throws Exception
                    {
                        // A mismatch drops the whole response, including the loading hide; for
                        // example, a page-3 load that returns after a reset to page 1 is ignored.
                        if (null != mView && reqPage == req.getPageNumber()) {
                            mView.hideLoadingUI();

                            if (result.getStatus() == 200) {

                                List<Goods> list = result.getT();

                                mView.getStoreGoodsSuccess(list);

                                // A null or empty page leaves the number unchanged, so the next
                                // load asks for the same page again; a non-empty page 2 moves the
                                // cursor to 3.
                                if (null != list && !list.isEmpty()) {
                                    int page = req.getPageNumber();
                                    page++;
                                    req.setPageNumber(page);
                                }
                            } else if (result.getStatus() == 401) {
                                // Status 401 calls afreshLogin from the base presenter instead of
                                // reporting a goods failure.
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
        // After resetPage this stays true until a non-empty page arrives.
        return req.getPageNumber() == 1;
    }

    @Override
    public void setDateParams() {

        // The first three list items are joined as year-month-day, with month and day zero-padded;
        // month 3 and day 5 become 03 and 05.
        List<Integer> startCalendarList = CalendarUtils.Companion.getBeforeCalendar(7);
        StringBuilder sb = new StringBuilder();
        sb.append(startCalendarList.get(0));
        sb.append("-");
        sb.append(formatDate(startCalendarList.get(1)));
        sb.append("-");
        sb.append(formatDate(startCalendarList.get(2)));

        req.getQueryObj().put("startDate",sb.toString());

        // Clears the builder so it can be reused for the end date.
        sb.delete(0, sb.length());

        List<Integer> tomorrowCalendarList = CalendarUtils.Companion.getTomorrowCalendar();
        sb.append(tomorrowCalendarList.get(0));
        sb.append("-");
        sb.append(formatDate(tomorrowCalendarList.get(1)));
        sb.append("-");
        sb.append(formatDate(tomorrowCalendarList.get(2)));
        req.getQueryObj().put("endDate",sb.toString());

    }

    private String formatDate(Integer value){
        // Pads single digits: 9 becomes "09" while 10 stays "10". A null value throws on unboxing.
        if (value > 9) {
            return value.toString();
        }
        return "0" + value;
    }




}
