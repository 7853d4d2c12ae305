/*
 * Fetches merchant details for one store on the io scheduler and hands the merchant to the view on
 * the main thread. The subscription is tracked in the inherited composite disposable.
 */
package module.store.home.index.intro;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Merchant;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.shop.ShopRepository;

public class IntroPresenter extends BasePresenter<IntroContract.View> implements IntroContract.Presenter {

    private QueryObjReq req = new QueryObjReq();

    public IntroPresenter(Context context, IntroContract.View view) {
        super(context, view);
    }

    @Override
    public void getIntroInfo(String storeId) {

        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<Merchant>>) emitter -> {
            // A fresh map is built for each call, so separate requests share no query state; the
            // same language value is sent as both languageMarket and cateLanguage.
            Map<String, Object> queryObj = new HashMap<>();

            queryObj.put("languageMarket", language);
            queryObj.put("cateLanguage", language);
            queryObj.put("id", storeId);

            DataResult<Merchant> result = ShopRepository.getInstance().getMerchantInfo(queryObj, language);
            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        // Only the payload goes to the view; the DataResult status is not
                        // inspected, and nothing is delivered once the view is null.
                        mView.getIntroInfoResult(result.getT());
                    }
                }));
    }

}
