/*
 * Drives the deprecated phone-code login. Each of its two requests runs a blocking UserRepository
 * call on an IO thread and hands the single DataResult to the main thread. There, status 200 goes
 * to the view's success callback and any other status goes to the failure callback with the server
 * message. Both subscriptions go into the inherited mCompositeDisposable, so disposing it drops
 * results still in flight.
 */
package module.user.login.code;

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
 * LoginCodePresenter
 */
@Deprecated
public class LoginCodePresenter extends BasePresenter<LoginCodeContract.View> implements LoginCodeContract.Presenter {

    public LoginCodePresenter(Context context, LoginCodeContract.View view) {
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

                if (result.getStatus() == 200) {
                    mView.sendVerificationCodeSuccess(result.getT());
                } else {
                    mView.sendVerificationCodeFail(result.getMessage());
                }
            }));
    }

    @Override
    public void login(String phone, String code) {
        // Loading is shown on the caller's thread before the request is queued, so a view must be
        // attached here, unlike in the null-guarded result callback.
        mView.showLoadingUI();
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<UserInfo>> emitter) -> {
            String token = "";

            emitter.onNext(UserRepository.getInstance().loginByCode(phone, code, token, language));
            emitter.onComplete();
        },BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                if (mView==null)return;

                // Loading is hidden before the branch so that it ends for both outcomes.
                mView.hideLoadingUI();

                if (result.getStatus()==200){
                    mView.loginSuccess(result.getT());
                }else {
                    mView.hideLoadingUI();
                    mView.loginFail(result.getMessage());
                }

            }));
    }
}
