/*
 * Submits a spell group order on an IO thread and reports to the view on the main thread. It
 * creates a new group when the request has no group id and joins the given group otherwise. The
 * view's loading indicator is shown before the request and hidden when the answer arrives.
 */
package module.goods.settle.spellgroup;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.PayOrder;
import module.common.data.request.SpellGroupSettleReq;
import module.common.data.respository.order.OrderRepository;

public class SpellGroupPresenter extends BasePresenter<SpellGroupContract.View> implements SpellGroupContract.Presenter {
    public SpellGroupPresenter(Context context, SpellGroupContract.View mView) {
        super(context, mView);
    }

    @Override
    public void createOrder(SpellGroupSettleReq req) {
        // Called on the caller's thread without a null check, so mView must be set before
        // createOrder.
        mView.showLoadingUI();
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<DataResult<PayOrder>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<PayOrder>> e) {
                req.setCateLanguage(language);
                req.setLanguageMarket(language);
                //创建新团
                DataResult<PayOrder> result;
                // TextUtils.isEmpty treats both null and an empty string as no group id, so either
                // one starts a new group.
                if (TextUtils.isEmpty(req.getGroupId())) {
                    result = OrderRepository.getInstance().createSpellGroup(req, language);
                } else {//加入现有团
                    result = OrderRepository.getInstance().joinSpellGroup(req, language);
                }
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<PayOrder>>() {
                    @Override
                    public void accept(DataResult<PayOrder> result) {
                        if (mView != null) {
                            mView.hideLoadingUI();
                            // Status 200 passes the PayOrder on, and 401 goes to the inherited
                            // afreshLogin without a failure message. Every other status shows the
                            // repository message.
                            if (result.getStatus() == 200) {
                                mView.createOrderSuccess(result.getT());
                            } else if (result.getStatus() == 401) {
                                afreshLogin();
                            } else {
                                mView.createOrderFail(result.getMessage());
                            }
                        }
                    }
                });
        // Kept in the inherited composite alongside the presenter's other requests.
        mCompositeDisposable.add(disposable);
    }
}
