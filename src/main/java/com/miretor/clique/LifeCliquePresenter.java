/*
 * Loads clique categories for the current language and turns a category list into its titles. Each
 * step runs off the main thread and reaches the view on the main thread, and each subscription is
 * kept in mCompositeDisposable.
 */
package com.miretor.clique;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.CliqueCategory;
import module.common.data.request.CliqueCategoryReq;
import module.common.data.respository.user.UserRepository;

public class LifeCliquePresenter extends BasePresenter<LifeCliqueContract.View> implements LifeCliqueContract.Presenter {

    public LifeCliquePresenter(Context context, LifeCliqueContract.View view) {
        super(context, view);
    }

    @Override
    public void getCategoryData(String mediaType) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<CliqueCategory>>> emitter) -> {
            CliqueCategoryReq req = new CliqueCategoryReq();
            // The same language value is sent as the market, as the category language and as the
            // repository's language argument.
            req.setLanguageMarket(language);
            req.setCateLanguage(language);
            emitter.onNext(UserRepository.getInstance().getLifeCliqueCategoryData(req, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only status 200 reaches the view. Any other status is dropped with no
                    // failure callback.
                    if (mView != null && result.getStatus() == 200) {
                        mView.getCategoryDataSuccess(result.getT());
                    }
                }));
    }

    @Override
    public void listToArray(List<CliqueCategory> list) {
        // Delivered later on the main thread, once the caller has set up its pager.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<String[]> emitter) -> {
            // Titles keep the list's order and size. Example: categories with type names "A" and
            // "B" give ["A","B"], and an empty list gives an empty array.
            String[] titles = new String[list.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = list.get(i).getTypeName();
            }
            emitter.onNext(titles);
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(titles -> {
                    if (mView != null) {
                        mView.listToArrayResult(titles);
                    }
                }));
    }
}
