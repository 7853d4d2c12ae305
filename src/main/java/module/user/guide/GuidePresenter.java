/*
 * Loads the banners for the guide screen and hands them to the view. getData() builds the query
 * and calls the goods repository synchronously on an IO thread. The single result is delivered on
 * the main thread, where only the payload from getT() reaches the view, whatever its status. The
 * subscription is added to the inherited mCompositeDisposable.
 */
package module.user.guide;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Banner;
import module.common.data.respository.goods.GoodsRepository;

/**
 * GuidePresenter
 */

public class GuidePresenter extends BasePresenter<GuideContract.View> implements GuideContract.Presenter {

    public GuidePresenter(Context context, GuideContract.View view) {
        super(context, view);
    }

    @Override
    public void getData() {
        // The guide picture is the banner of the "guide" place.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<Banner>>> emitter) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("cateId", "guide");
            // The inherited language field is sent both as the category language and as the
            // market, and is passed again as the repository's own argument.
            params.put("cateLanguage", language);
            params.put("languageMarket", language);
            emitter.onNext(GoodsRepository.getInstance().getBannerById(params, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The view may be null by the time the result arrives; the result is then
                    // discarded.
                    if (mView != null) mView.getDataResult(result.getT());
                }));
    }
}
