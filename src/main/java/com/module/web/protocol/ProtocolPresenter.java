/*
 * Fetches one Protocol record by page id on an IO thread and delivers it to the attached view on
 * the Android main thread. The request is built from the inherited language value plus the id and
 * sent through the UserRepository singleton. The subscription is added to the inherited disposable
 * container.
 */
package com.module.web.protocol;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Protocol;
import module.common.data.request.NormalReqParams;
import module.common.data.respository.user.UserRepository;

public class ProtocolPresenter extends BasePresenter<ProtocolContract.View> implements ProtocolContract.Presenter {

    public ProtocolPresenter(Context context, ProtocolContract.View view) {
        super(context, view);
    }

    @Override
    public void getProtocalData(int pageId) {
        mCompositeDisposable.add(
                Flowable.create((FlowableEmitter<DataResult<Protocol>> e)->{
                    // This block runs on the IO scheduler because of subscribeOn below. The
                    // repository call is synchronous, and its DataResult is emitted as the only
                    // item before completion.
                    NormalReqParams mNormalReqParams=new NormalReqParams(language);
                    mNormalReqParams.setParams("id",pageId);
                    DataResult<Protocol> result=UserRepository.getInstance().getProtocol(mNormalReqParams);
                    e.onNext(result);
                    e.onComplete();
                }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {

                                    // The view can be null by the time the result reaches the main
                                    // thread, so delivery is skipped then. Only the payload from
                                    // getT is passed on.
                                    if (mView != null) {
                                        mView.getProtocalDataResult(result.getT());
                                    }
                                }
                        )

        );
    }
}
