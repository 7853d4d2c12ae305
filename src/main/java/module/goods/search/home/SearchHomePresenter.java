/*
 * Runs each search home operation as a one-shot Flowable. The work happens on the io scheduler and
 * the result arrives on the main thread. Every subscription goes into the inherited
 * mCompositeDisposable. Hot searches come from a string array resource, and history operations go
 * through the GoodsRepository singleton. Each view callback is skipped when mView is null.
 */
package module.goods.search.home;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.entiry.GoodsHistorySearch;
import module.common.data.respository.goods.GoodsRepository;
import module.goods.R;

public class SearchHomePresenter extends BasePresenter<SearchHomeContract.View> implements SearchHomeContract.Presenter {

    public SearchHomePresenter(Context context, SearchHomeContract.View view) {
        super(context, view);
    }

    @Override
    public void getHotSearch() {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<List<HotSearchEntity>>) emitter -> {
            // Builds one HotSearchEntity per resource string, in resource order, using the string
            // as its title. For example, three strings give a list of three entries, and an empty
            // array delivers an empty list.
            String[] arr = mContext.getResources().getStringArray(R.array.goods_arr_goods_hot_search);
            List<HotSearchEntity> data = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {
                HotSearchEntity e = new HotSearchEntity();
                e.setTitle(arr[i]);
                data.add(e);
            }
            emitter.onNext(data);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The result arrives asynchronously, so the view may be gone by then; the
                    // callback is dropped in that case.
                    if (mView != null) {
                        mView.getHotSearchResult(data);
                    }
                }));
    }

    @Override
    public void getHistories() {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<List<GoodsHistorySearch>>) emitter -> {
            // The repository read runs on the io thread because of subscribeOn(Schedulers.io()),
            // not on the caller's thread.
            emitter.onNext(GoodsRepository.getInstance().getSearchHistories());
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scs -> {
                    if (mView != null) {
                        mView.getHistoriesResult(scs);
                    }
                }));
    }

    @Override
    public void clearHistories() {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<String>) emitter -> {
            GoodsRepository.getInstance().clearHistories();
            // The emitted empty string only signals that clearing finished; the subscriber ignores
            // its value and calls clearHistoriesResult.
            emitter.onNext("");
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scs -> {
                    if (mView != null) {
                        mView.clearHistoriesResult();
                    }
                }));
    }

    @Override
    public void saveSearchHistory(String keyword) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<String>) emitter -> {
            // The keyword is written on the io thread. When the write finishes, the view's
            // clearHistoriesResult callback runs on the main thread.
            GoodsRepository.getInstance().saveSearchHistory(keyword);
            emitter.onNext("");
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scs -> {
                    if (mView != null) {
                        mView.clearHistoriesResult();
                    }
                }));
    }

    @Override
    public void deleteHistory(GoodsHistorySearch goodsHistorySearch) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<String>) emitter -> {
            // The subscriber below is empty, so deleting an entry sends no callback to the view.
            GoodsRepository.getInstance().deleteSearchHistory(goodsHistorySearch);
            emitter.onNext("");
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scs -> {
                }));
    }
}
