/*
 * Loads the children of one category on an IO thread and hands the list to the view on the main
 * thread. Category id "0" uses a separate repository call for the whole category tree. Any other
 * id uses a two-level query filtered by parent, store and usable state. The view gets the payload
 * whatever the status, and the subscription is added to the shared composite disposable.
 */
package module.store.category.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.GoodsCategory;
import module.common.data.respository.goods.GoodsRepository;
import module.common.status.ActivateStatus;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {


    public IndexPresenter(Context mContext, IndexContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getChildCategory(String categoryId,String storeId) {

        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<List<GoodsCategory>>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<DataResult<List<GoodsCategory>>> emitter) throws Exception {

                // Id "0" ignores storeId and the state filter; it matches the id of the synthetic
                // all-categories entry built by the category presenter.
                if ("0".equals(categoryId)){
                    emitter.onNext(GoodsRepository.getInstance().getAllCategoryTree(categoryId,language));

                }else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("parentId", categoryId);
                    params.put("languageMarket", language);
                    params.put("cateLanguage", language);
                    params.put("storeId",storeId);
                    // State is the USABLE ordinal sent as a string, as in the top-level category
                    // query.
                    params.put("state",String.valueOf(ActivateStatus.USABLE.ordinal()));
                    emitter.onNext(GoodsRepository.getInstance().getTwoCategories(params, language));
                }

                emitter.onComplete();

            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<List<GoodsCategory>>>() {
                    @Override
                    public void accept(DataResult<List<GoodsCategory>> result) throws Exception {
                        if (null != mView) {
                            // Status is not checked, so a failed call passes its payload, possibly
                            // null, straight to getChildCategoryResult.
                            mView.getChildCategoryResult(result.getT());
                        }
                    }
                }));
    }
}
