/*
 * Produces the user info for the view: reads the locally stored user and, when that user is logged
 * in, replaces it with the copy fetched from the server, all on the io scheduler. The result is
 * handed to the view on the main thread if the view is still attached, and the subscription is
 * kept in the composite disposable.
 */
package module.user.my;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.entiry.UserInfo;
import module.common.data.respository.user.UserRepository;

/**
 * MyPresenter
 */
public class MyPresenter extends BasePresenter<MyContract.View> implements MyContract.Presenter {

    public MyPresenter(Context context, MyContract.View view) {
        super(context, view);
    }

    @Override
    public void getNewUserInfo() {
        // A new Flowable per call, so every call reads the stored user again.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<UserInfo> emitter) -> {
            UserInfo userInfo = UserRepository.getInstance().getUserInfo();
            // Only a logged-in user is asked for fresh data from the server.
            if (userInfo.getIsLogin() == 1) {
                // Whatever the remote call returns replaces the local object, and that is what the
                // view receives.
                userInfo = UserRepository.getInstance().getRemoteUserInfo(userInfo, language);
            }
            emitter.onNext(userInfo);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    if (mView == null) return;
                    mView.getNewUserInfoResult(userInfo);
                }));
    }
}
