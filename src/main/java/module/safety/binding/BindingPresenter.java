/*
 * Binds an account of a given type for the user. binding shows loading, calls the matching
 * UserRepository method on an io thread, and then, on the main thread, hides loading and reports
 * success or failure to the view.
 */
package module.safety.binding;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.respository.user.UserRepository;
import module.common.type.BindingAccountType;
import module.safety.R;

public class BindingPresenter extends BasePresenter<BindingContract.View> implements BindingContract.Presenter{


    public BindingPresenter(Context context, BindingContract.View mView) {
        super(context, mView);
    }

    @Override
    public void binding(int type,String account) {
        // The loading view is shown on the calling thread before the request is subscribed.
        mView.showLoadingView();
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            DataResult<String> result;
            // Only the ALIPAY value picks bindingAlipay, which also receives language; any other
            // type, including an unknown value, falls through to bindingWechat.
            if (type == BindingAccountType.ALIPAY.getValue()){
                result = UserRepository.getInstance().bindingAlipay(account,mContext.getResources().getString(R.string.safety_alipay),language);
            } else {
                result = UserRepository.getInstance().bindingWechat(account,mContext.getResources().getString(R.string.safety_wechat));
            }
            e.onNext(result);
            e.onComplete();

        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != mView) {
                        mView.hideLoadingView();
                        // Status 200 shows a local success string; any other status shows the
                        // message returned with the result.
                        if (result.getStatus() == 200){
                            mView.bindingSuccess(mContext.getResources().getString(R.string.safety_binding_success));
                        }else {
                            mView.bindingFail(result.getMessage());
                        }
                    }
                })
        );
    }

}
