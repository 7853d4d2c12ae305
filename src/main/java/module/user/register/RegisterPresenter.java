/*
 * Runs the two steps of registration, sending a verification code and registering, each as one
 * repository call on the io scheduler with the result handled on the main thread. Status 200
 * counts as success; any other status passes the server message to the view's fail callback.
 * Payloads and messages go through StringUtils.packNull first, and register brackets its call with
 * the view's loading UI.
 */
package module.user.register;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.respository.user.UserRepository;
import module.common.utils.StringUtils;

/**
 * RegisterPresenter
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    public RegisterPresenter(Context context, RegisterContract.View view) {
        super(context, view);
    }

    @Override
    public void sendVerificationCode(String phoneNum) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> emitter) -> {
            emitter.onNext(UserRepository.getInstance().sendVerificationCode(phoneNum, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) return;
                    if (result.getStatus() == 200) {
                        // On success the result's payload, not its message, reaches the view.
                        mView.sendVerificationCodeSuccess(StringUtils.packNull(result.getT()));
                    } else {
                        mView.sendVerificationCodeFail(StringUtils.packNull(result.getMessage()));
                    }
                }));
    }

    @Override
    public void register(String phoneNum, String verificationCode, String psw, String invitationCode) {
        // Called before subscribing and with no null check, so the view must be attached when
        // register is called.
        mView.showLoadingUI();
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> emitter) -> {
            // The repository takes phone, password, code and invitation code in that order, which
            // differs from this method's own parameter order.
            emitter.onNext(UserRepository.getInstance().register(phoneNum, psw, verificationCode, invitationCode, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) return;
                    // The loading UI is hidden only while the view is attached, and before either
                    // outcome callback.
                    mView.hideLoadingUI();
                    if (result.getStatus() == 200) {
                        mView.registerSuccess();
                    } else {
                        mView.registerFail(StringUtils.packNull(result.getMessage()));
                    }
                }));
    }
}
