/*
 * Backs the settlement screen: it loads the default address, sums the carts and submits the order,
 * each on an IO thread, with the answer handled on the main thread. Address and total follow the
 * same steps as the base settlement presenter. Order creation also wraps the request in the view's
 * loading indicator and treats status 401 separately. Every subscription goes into the inherited
 * composite.
 */
package module.goods.settle;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.PayOrder;
import module.common.data.request.CreateOrderReq;
import module.common.data.respository.order.OrderRepository;
import module.common.data.respository.user.UserRepository;

public class SettlePresenter extends BasePresenter<SettleContract.View> implements SettleContract.Presenter {
    public SettlePresenter(Context context, SettleContract.View mView) {
        super(context, mView);
    }

    @Override
    public void getDefaultAddress() {
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<DataResult<CreateOrderReq.OrderUser>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<CreateOrderReq.OrderUser>> e) {
                //获取默认收货地址
                DataResult<CreateOrderReq.OrderUser> result = UserRepository.getInstance().getDefaultUserShipping(language);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<CreateOrderReq.OrderUser>>() {
                    @Override
                    public void accept(DataResult<CreateOrderReq.OrderUser> result) {
                        if (mView != null) {
                            // Only status 200 delivers the address; any other status passes the
                            // repository message to the view.
                            if (result.getStatus() == 200) {
                                mView.getDefaultAddressSuccess(result.getT());
                            } else {
                                mView.getDefaultAddressFail(result.getMessage());
                            }
                        }
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void computeTotalPrice(List<CreateOrderReq.StoreCart> mStoreCartList) {
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<Float>() {
            @Override
            public void subscribe(FlowableEmitter<Float> e) {
                float totalPrice = 0;
                // Null or empty input and any null store, cart list, cart or sale price are
                // skipped, so with nothing to sum the total is 0.
                if (mStoreCartList != null && !mStoreCartList.isEmpty()) {
                    for (CreateOrderReq.StoreCart storeCart : mStoreCartList) {
                        if (storeCart != null) {
                            List<CreateOrderReq.Cart> cartList = storeCart.getCartList();
                            if (cartList != null && !cartList.isEmpty()) {
                                for (CreateOrderReq.Cart cart : cartList) {
                                    if (cart != null && cart.getSalePrice() != null) {
                                        // A sale price of 250 becomes 2.50; BigDecimal division by
                                        // 100 always terminates, so no scale or rounding mode is
                                        // needed.
                                        BigDecimal bg = new BigDecimal(cart.getSalePrice()).divide(new BigDecimal(100));
                                        // With a buy count of 4 that cart adds 10.00. The total is
                                        // converted back to float after each cart, so each
                                        // addition is rounded to float precision.
                                        totalPrice = new BigDecimal(totalPrice).add(bg.multiply(new BigDecimal(cart.getBuyCount()))).floatValue();
                                    }
                                }
                            }
                        }
                    }
                }
                e.onNext(totalPrice);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float totalPrice) {
                        if (mView != null) {
                            mView.computeTotalPriceResult(totalPrice);
                        }
                    }
                });

        // Overlapping calls each deliver a total, in whichever order they finish.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void createOrder(CreateOrderReq req) {
        // Called on the caller's thread before the request starts, without the null check the
        // consumer uses, so mView must be set here.
        mView.showLoadingUI();
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<DataResult<PayOrder>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<PayOrder>> e) {
                // The caller's request object is changed in place, on the IO thread, just before
                // it is sent.
                req.setCateLanguage(language);
                req.setLanguageMarket(language);
                // The repository result is emitted as the stream's single item.
                e.onNext(OrderRepository.getInstance().createOrder(req, language));
                e.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<PayOrder>>() {
                    @Override
                    public void accept(DataResult<PayOrder> result) {
                        if (mView != null) {
                            // Hidden first so the indicator clears for every status, including
                            // 401.
                            mView.hideLoadingUI();
                            if (result.getStatus() == 200) {
                                mView.createOrderSuccess(result.getT());
                            } else if (result.getStatus() == 401) {
                                // Status 401 goes to the inherited afreshLogin instead of
                                // createOrderFail, so the view gets no failure message for it.
                                afreshLogin();
                            } else {
                                mView.createOrderFail(result.getMessage());
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }
}
