/*
 * Sends the delete and blacklist requests to the dynamic repository on an I/O thread and passes
 * the outcome to the view on the main thread. Each request is wrapped in a single-item Flowable,
 * and its subscription is added to the disposable container inherited from the base presenter. A
 * status of 200 selects the success callback; any other status selects the fail callback, which
 * receives the repository's message.
 */
package com.miretor.clique.detail.more;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.respository.dynamic.DynamicRepository;

public class MoreOperationPresenter extends BasePresenter<MoreOperationContract.View> implements MoreOperationContract.Presenter {
    public MoreOperationPresenter(Context context, MoreOperationContract.View view) {
        super(context, view);
    }


    @Override
    public void deleteDynamic(String dynamicId) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> emitter) -> {
            // The repository call runs synchronously inside the emitter, so it blocks an io
            // scheduler thread rather than the caller, and the inherited language value is sent
            // with the id.
            emitter.onNext(DynamicRepository.getInstance().deleteDynamic(dynamicId,language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    // This runs later on the main thread after the request finishes, so the view
                    // reference is checked again before any callback.
                    if (mView != null) {
                        if(dataResult.getStatus() == 200){
                            mView.deleteDynamicSuccess(dataResult.getMessage());
                        }else {
                            mView.deleteDynamicFail(dataResult.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void addBlackList(String userId) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> emitter) -> {
            // Follows the same flow as deleteDynamic, but passes the user id to the repository's
            // blacklist call.
            emitter.onNext(DynamicRepository.getInstance().addBlackList(userId,language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if (mView != null) {
                        if(dataResult.getStatus() == 200){
                            mView.addBlackListSuccess(dataResult.getMessage());
                        }else {
                            mView.addBlackListFail(dataResult.getMessage());
                        }
                    }
                }));
    }
}
