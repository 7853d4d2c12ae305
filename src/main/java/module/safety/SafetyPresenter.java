/*
 * Loads a bound payment account on an IO thread and hands it to the view on the main thread. Both
 * public calls share getBinding, which looks the account up by a bank name from string resources
 * (Alipay or WeChat). The result is routed to the matching view callback, and the subscription is
 * added to mCompositeDisposable.
 */
package module.safety;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.BindingAccount;
import module.common.data.respository.user.UserRepository;

/**
 * Reads the bound Alipay and WeChat accounts; the bank name tells the two apart, as in BindingPresenter.
 */
public class SafetyPresenter extends BasePresenter<SafetyContract.View> implements SafetyContract.Presenter {

    public SafetyPresenter(Context context, SafetyContract.View view) {
        super(context, view);
    }

    @Override
    public void getBindingWechat() {
        getBinding(false);
    }

    @Override
    public void getBindingAlipay() {
        getBinding(true);
    }

    private void getBinding(boolean alipay) {
        String bankName = mContext.getResources().getString(alipay ? R.string.safety_alipay : R.string.safety_wechat);
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<BindingAccount>> emitter) -> {
            emitter.onNext(UserRepository.getInstance().getBindingAccount(bankName));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The view can be gone by the time the result arrives, so a null view drops
                    // the result.
                    if (mView == null) return;
                    // A 401 status starts a fresh login instead of reporting the account.
                    if (result.getStatus() == 401) {
                        afreshLogin();
                    } else if (alipay) {
                        mView.getBindingAlipayResult(result.getT());
                    } else {
                        mView.getBindingWechatResult(result.getT());
                    }
                }));
    }
}
