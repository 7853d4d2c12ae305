/*
 * Runs the two password reset requests off the main thread and reports their outcome to the view.
 * Each method builds a one-item Flowable whose producer calls UserRepository on the io scheduler.
 * It then switches to the main thread, where a consumer checks for status 200 and picks the
 * success or failure callback. Both chains are added to the inherited composite disposable, and
 * both pass the inherited language value along with the request.
 */
package module.user.psw.reset;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.respository.user.UserRepository;

public class ResetPswPresenter extends BasePresenter<ResetPswContract.View> implements ResetPswContract.Presenter {

    public ResetPswPresenter(Context context, ResetPswContract.View view) {
        super(context, view);
    }

    @Override
    public void sendVerificationCode(final String mobile) {
        // No loading UI is shown for this request, so the view gets only the success or failure
        // callback.
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<String>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<String>> e) throws Exception {
                DataResult<String> dataResult = UserRepository.getInstance().sendVerificationCode(mobile,language);
                e.onNext(dataResult);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataResult<String>>() {
            @Override
            public void accept(DataResult<String> result) throws Exception {
                if (mView!=null) {
                    if (result.getStatus() == 200) {
                        // On success the view gets the result payload from getT(), while failure
                        // passes getMessage().
                        mView.sendVerificationCodeSuccess(result.getT());
                    } else {
                        mView.sendVerificationCodeFail(result.getMessage());
                    }
                }
            }
        }));
    }

    @Override
    public void setPsw(final String userName,final String credential, final String newPsw) {
        // Shown before subscribing; the consumer hides it on the main thread, and only while the
        // view is still attached.
        mView.showLoadingUI();
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<String>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<String>> e) throws Exception {
                DataResult dataResult = UserRepository.getInstance().resetPsw(userName,credential,newPsw,language);
                e.onNext(dataResult);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataResult<String>>() {
            @Override
            public void accept(DataResult<String> result) throws Exception {
                if (mView!=null) {
                    mView.hideLoadingUI();
                    if (result.getStatus() == 200) {
                        // Both branches pass getMessage(), so the success text comes from the
                        // server message rather than the payload.
                        mView.setPswSuccess(result.getMessage());
                    } else {
                        mView.setPswFail(result.getMessage());
                    }
                }
            }
        }));
    }
}
