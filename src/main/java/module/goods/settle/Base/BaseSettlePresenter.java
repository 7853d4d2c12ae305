/*
 * Fetches the default shipping address and sums the cart total, each on an IO thread, and reports
 * to the view on the main thread. Both methods build a one-item Flowable and add its subscription
 * to the inherited composite. They share no other state, so either may be called in any order.
 */
package module.goods.settle.Base;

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
import module.common.data.request.CreateOrderReq;
import module.common.data.respository.user.UserRepository;

public class BaseSettlePresenter extends BasePresenter<BaseSettleContract.View> implements BaseSettleContract.Presenter {
    public BaseSettlePresenter(Context context, BaseSettleContract.View mView) {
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
                        // Only status 200 counts as success; any other status passes the
                        // repository message to the view.
                        if (mView != null) {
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
                // A null or empty list, null stores, null cart lists and carts without a sale
                // price are all skipped, so an empty cart reports 0.
                if (mStoreCartList != null && !mStoreCartList.isEmpty()) {
                    for (CreateOrderReq.StoreCart storeCart : mStoreCartList) {
                        if (storeCart != null) {
                            List<CreateOrderReq.Cart> cartList = storeCart.getCartList();
                            if (cartList != null && !cartList.isEmpty()) {
                                for (CreateOrderReq.Cart cart : cartList) {
                                    if (cart != null && cart.getSalePrice() != null) {
                                        // The sale price is divided by 100 before use; dividing by
                                        // 100 always terminates, so BigDecimal.divide without a
                                        // scale does not throw here.
                                        BigDecimal bg = new BigDecimal(cart.getSalePrice()).divide(new BigDecimal(100));
                                        // For example a sale price of 1999 with a buy count of 3
                                        // becomes 19.99 times 3, adding 59.97. The running sum is
                                        // held as a float and rounded back to float after each
                                        // cart.
                                        totalPrice = new BigDecimal(totalPrice).add(bg.multiply(new BigDecimal(cart.getBuyCount()))).floatValue();
                                    }
                                }
                            }
                        }
                    }
                }
                // Exactly one value is emitted, so the view gets a single total per call.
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

        // Each call starts a new subscription, so overlapping calls each deliver a total, in
        // whichever order they complete.
        mCompositeDisposable.add(disposable);
    }
}
