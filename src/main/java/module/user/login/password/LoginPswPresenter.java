/*
 * Logs in with an account and a password. login() shows the progress UI and runs the repository
 * login on an IO thread. On the main thread it then hides the progress and reports the UserInfo
 * for status 200, or the server message for any other status.
 */
package module.user.login.password;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.UserInfo;
import module.common.data.respository.user.UserRepository;

/**
 * LoginPswPresenter
 */

public class LoginPswPresenter extends BasePresenter<LoginPswContract.View> implements LoginPswContract.Presenter {
    public LoginPswPresenter(Context context, LoginPswContract.View view) {
        super(context, view);
    }

    @Override
    public void login(String account, String psw) {
        // Runs before any null check, so login must only be called while a view is attached.
        mView.showLoginUI();

        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<UserInfo>> emitter) -> {
            emitter.onNext(UserRepository.getInstance().loginByPsw(account, psw, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // With a detached view the callback stops here, and hideLoginUI is not called.
                    if (mView == null) return;

                    mView.hideLoginUI();

                    if (result.getStatus() == 200) {
                        mView.loginSuccess(result.getT());
                    } else {
                        mView.loginFail(result.getMessage());
                    }

                }));
    }
}
