/*
 * Main screen presenter that renews the access token off the main thread. The subscription joins
 * the inherited composite disposable, so it can be dropped along with the presenter's other
 * subscriptions.
 */
package com.velvinex.main;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.respository.user.UserRepository;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    public MainPresenter(Context context, MainContract.View view) {
        super(context, view);
    }

    /**
     * Renews the stored user's access token in the background; the repository keeps the new one.
     */
    @Override
    public void refreshToken() {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<String> emitter) -> {
            // Blocking call on an io thread. In RxJava a null token becomes an error, and the
            // empty handlers below drop both the token and any error.
            emitter.onNext(UserRepository.getInstance().refreshToken(language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .subscribe(token -> {
                }, throwable -> {
                }));
    }
}
