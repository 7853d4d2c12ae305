/*
 * Builds the hot tag list on the calling thread. Every read or change of the stored history runs
 * on the io thread, and the view is answered on the main thread. Saving or deleting a history
 * entry is followed by getHistories, so the view receives the reloaded list, while clearing only
 * reports completion. Each subscription goes into mCompositeDisposable.
 */
package com.miretor.clique.search;

import android.content.Context;
import android.graphics.Color;

import com.yiguo.clique.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.entiry.HistorySearch;
import module.common.data.respository.dynamic.DynamicRepository;

/**
 * Hot tags come from R.array.clique_arr_hot_search, each with its own colour; the history is the
 * signed-in user's stored keywords (DynamicRepository, LitePal).
 */
public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    /**
     * Tags take these colours in turn. For example, the tag at index 6 gets 6 % 5 = 1, which is
     * "#E53935".
     */
    private static final String[] COLORS = {"#13B5B1", "#E53935", "#FDD835", "#9C27B0", "#FF5722"};

    public SearchPresenter(Context context, SearchContract.View view) {
        super(context, view);
    }

    @Override
    public void getHotSearch() {
        List<HotSearchEntity> list = new ArrayList<>();
        String[] titles = mContext.getResources().getStringArray(R.array.clique_arr_hot_search);
        for (int i = 0; i < titles.length; i++) {
            list.add(new HotSearchEntity(titles[i], Color.parseColor(COLORS[i % COLORS.length])));
        }
        mView.getHotSearchResult(list);
    }

    @Override
    public void getHistories() {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<List<HistorySearch>> emitter) -> {
            emitter.onNext(DynamicRepository.getInstance().getSearchHistories());
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The answer arrives asynchronously, so the view may already be gone. In that
                    // case the result is dropped.
                    if (mView != null) {
                        mView.getHistoriesResult(list);
                    }
                }));
    }

    @Override
    public void saveSearchHistory(String keyword) {
        // After the keyword is stored, getHistories reloads the list. This happens on the main
        // thread once the change is done, so the reload sees the new entry.
        historyWork(() -> DynamicRepository.getInstance().saveSearchHistory(keyword), this::getHistories);
    }

    @Override
    public void deleteHistory(HistorySearch historySearch) {
        // A null entry starts no background work.
        if (historySearch == null) {
            return;
        }
        historyWork(() -> DynamicRepository.getInstance().deleteSearchHistory(historySearch), this::getHistories);
    }

    @Override
    public void clearHistories() {
        // After a clear, the view only gets clearHistoriesResult; no list is reloaded.
        historyWork(() -> DynamicRepository.getInstance().clearHistories(), () -> {
            if (mView != null) {
                mView.clearHistoriesResult();
            }
        });
    }

    /** Runs a change of the stored history on the io thread, then the follow-up on the main thread. */
    private void historyWork(Runnable change, Runnable then) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<Boolean> emitter) -> {
            change.run();
            // The emitted value only signals that change finished, and the follow-up runs on the
            // main thread.
            emitter.onNext(true);
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> then.run()));
    }
}
