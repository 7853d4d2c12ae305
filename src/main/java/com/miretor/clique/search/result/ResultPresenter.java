/*
 * Keeps one SearchReq for the whole screen, so its keyword and page number carry over between
 * calls. search fetches posts on the io thread and answers the view on the main thread. convert
 * turns each post into a one-column row typed by its cover urls. The page number moves forward
 * only after a non-empty page has reached the view.
 */
package com.miretor.clique.search.result;

import android.content.Context;
import android.text.TextUtils;

import com.miretor.clique.dynamic.DynamicMultiEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Dynamic;
import module.common.data.request.SearchReq;
import module.common.data.respository.dynamic.DynamicRepository;

/**
 * Pages of posts whose title or text holds the keyword, as one-column rows of DynamicAdapter.
 */
public class ResultPresenter extends BasePresenter<ResultContract.View> implements ResultContract.Presenter {
    private final SearchReq req = new SearchReq();

    public ResultPresenter(Context context, ResultContract.View view) {
        super(context, view);
    }

    @Override
    public void search(String keyword) {
        // The keyword is written into the shared request on every call, replacing any earlier one.
        req.getQueryObj().put("keyword", keyword);
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<Dynamic>>> emitter) -> {
            emitter.onNext(DynamicRepository.getInstance().searchByKeyword(req, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // If the view has gone, the answer is dropped and the page number does not
                    // change.
                    if (mView == null) {
                        return;
                    }
                    if (result.getStatus() == 200) {
                        List<DynamicMultiEntity> list = convert(result.getT());
                        mView.searchSuccess(list);
                        // An empty page does not advance the number, so the next load-more asks
                        // for the same page again.
                        if (!list.isEmpty()) {
                            req.setPageNumber(req.getPageNumber() + 1);
                        }
                    } else {
                        mView.searchFail(result.getMessage());
                    }
                }));
    }

    private List<DynamicMultiEntity> convert(List<Dynamic> dynamics) {
        List<DynamicMultiEntity> list = new ArrayList<>();
        // A null data list becomes an empty page, which the view treats as the end of load-more.
        if (dynamics == null) {
            return list;
        }
        for (Dynamic dynamic : dynamics) {
            // Cover urls are comma-separated. For example, "a,b" gives two urls, and an empty
            // cover gives an empty list.
            List<String> pictures = TextUtils.isEmpty(dynamic.getCoverUrl()) ? new ArrayList<>() : Arrays.asList(dynamic.getCoverUrl().split(","));
            // Posts with type 2 become video rows (type 5). Other posts get their picture count
            // clamped to 1 through 3: 0 urls gives type 1 and 4 urls gives type 3.
            DynamicMultiEntity entity = new DynamicMultiEntity(dynamic.getType() == 2 ? 5 : Math.max(1, Math.min(3, pictures.size())));
            entity.setDynamic(dynamic);
            entity.setPictures(pictures);
            list.add(entity);
        }
        return list;
    }

    @Override
    public void resetPage() {
        req.setPageNumber(1);
    }

    @Override
    public boolean isRefresh() {
        return req.getPageNumber() == 1;
    }
}
