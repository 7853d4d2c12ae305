/*
 * Loads a shop's info and marks a shop as collected, each as one blocking repository call run on
 * the io scheduler with its result handled on the main thread. Both subscriptions go into the
 * presenter's composite disposable, and both result handlers check the view first, so a result
 * that arrives after the view is gone is dropped.
 */
package module.store.detail;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Shop;
import module.common.data.respository.shop.ShopRepository;

public class StoreDetailPresenter extends BasePresenter<StoreDetailContract.View> implements StoreDetailContract.Presenter {

    public StoreDetailPresenter(Context context, StoreDetailContract.View view) {
        super(context, view);
    }

    @Override
    public void getStoreInfo(String storeId) {
        // One onNext then onComplete: the repository call runs once per subscription, and with a
        // single item the DROP strategy never has anything to drop.
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<Shop>>) emitter -> {
            emitter.onNext(ShopRepository.getInstance().getShopInfo(storeId, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        // Only the payload reaches the view, whatever the result's status.
                        mView.getStoreInfoResult(result.getT());
                    }
                }));
    }

    @Override
    public void collectStore(String storeId) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<String>>) emitter -> {
            emitter.onNext(ShopRepository.getInstance().collect(storeId, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) return;
                    // Status 200 is success, 401 goes to afreshLogin, and any other status hands
                    // the server message to the view.
                    if (result.getStatus() == 200) {
                        mView.collectStoreSuccess();
                    } else if (result.getStatus() == 401) {
                        afreshLogin();
                    } else {
                        mView.collectStoreFail(result.getMessage());
                    }
                }));
    }
}
