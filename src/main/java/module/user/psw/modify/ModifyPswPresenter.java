/*
 * Runs the password change screen's three requests. Each runs a blocking UserRepository call on an
 * IO thread, is registered in mCompositeDisposable, and delivers its result on the main thread,
 * where a null view makes it a no-op. The code request and the change request map status 200 to
 * success and any other status to failure; getAccountInfo passes the account through with no
 * check.
 */
package module.user.psw.modify;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Account;
import module.common.data.respository.user.UserRepository;

/**
 * ModifyPswPresenter
 */

public class ModifyPswPresenter extends BasePresenter<ModifyPswContract.View> implements ModifyPswContract.Presenter {
    public ModifyPswPresenter(Context context, ModifyPswContract.View view) {
        super(context, view);
    }

    @Override
    public void sendVerificationCode(String phone) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> emitter) -> {
            emitter.onNext(UserRepository.getInstance().sendVerificationCode(phone, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) return;

                    // Status 200 passes the payload from getT() to the view; any other status
                    // passes the server message instead.
                    if (result.getStatus() == 200) {
                        mView.sendVerificationCodeSuccess(result.getT());
                    } else {
                        mView.sendVerificationCodeFail(result.getMessage());
                    }
                }));
    }

    @Override
    public void modifyPsw(String oldPsw, String newPsw) {
        // Shown on the calling thread before the request. Only modifyPsw toggles loading; the code
        // request and the account request do not.
        mView.showLoadingUI();

        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<?>> emitter) -> {
            emitter.onNext(UserRepository.getInstance().modifyPsw(oldPsw, newPsw, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) return;

                    mView.hideLoadingUI();

                    if (result.getStatus() == 200) {
                        // On success the view gets the server's message rather than a payload,
                        // since this result's type is a wildcard.
                        mView.setPswSuccess(result.getMessage());
                    } else {
                        mView.setPswFail(result.getMessage());
                    }

                }));
    }

    @Override
    public void getAccountInfo() {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<Account> emitter) -> {
            // This returns an Account directly rather than a DataResult, so no status is checked
            // before the account reaches the view.
            emitter.onNext(UserRepository.getInstance().getLoginAccount());
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> {
                    if (mView == null) return;

                    mView.getAccountInfoResult(account);
                }));
    }
}
