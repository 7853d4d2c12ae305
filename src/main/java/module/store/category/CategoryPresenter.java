/*
 * Loads a store's top-level goods categories on an IO thread and delivers them to the view on the
 * main thread. The background step queries the goods repository. It then rebuilds the result list
 * with a locally made "all categories" entry first, followed by each non-null returned category
 * whose state equals the usable status. The subscriber maps status 200 to success, and anything
 * else or a thrown error to failure. The subscription is added to the shared composite disposable.
 */
package module.store.category;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.GoodsCategory;
import module.common.data.respository.goods.GoodsRepository;
import module.common.status.ActivateStatus;
import module.store.R;

public class CategoryPresenter extends BasePresenter<CategoryContract.View> implements CategoryContract.Presenter {


    public CategoryPresenter(Context mContext, CategoryContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getCategories(String storeId) {
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<List<GoodsCategory>>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<DataResult<List<GoodsCategory>>> emitter) throws Exception {
                Map<String, Object> params = new HashMap<>();
                // Filters on parent id "0"; the synthetic entry built below takes that same id.
                params.put("parentId", "0");
                params.put("languageMarket", language);
                params.put("cateLanguage", language);
                params.put("storeId", storeId);
                // State is sent as the USABLE ordinal in string form, the same number the loop
                // below compares each returned state against.
                params.put("state",String.valueOf(ActivateStatus.USABLE.ordinal()));
                DataResult<List<GoodsCategory>> result = GoodsRepository.getInstance().getCategories(params, language);
                // A null payload skips the rebuild and passes the result through unchanged, so a
                // status 200 with no data reaches getCategoriesSuccess as null.
                if (null != result.getT()) {
                    List<GoodsCategory> categories = new ArrayList<>();

                    // The synthetic entry always comes first, so a non-null payload always yields
                    // at least one item; three usable returned categories give a list of four.
                    GoodsCategory allCategory = new GoodsCategory();
                    allCategory.setId("0");
                    allCategory.setCateName(mContext.getResources().getString(R.string.store_all_category));
                    categories.add(allCategory);

                    for (GoodsCategory category : result.getT()) {

                        // Integer.valueOf throws on a null or non-numeric state, which fails the
                        // whole emission and lands in the error consumer instead of dropping that
                        // one category.
                        if (null != category && ActivateStatus.USABLE.ordinal() == Integer.valueOf(category.getState())){
                            categories.add(category);
                        }

                    }

                    // The filtered list replaces the payload on the same result object, keeping
                    // its original status and message.
                    result.setT(categories);
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<List<GoodsCategory>>>() {
                    @Override
                    public void accept(DataResult<List<GoodsCategory>> result) throws Exception {
                        // A null mView drops the result without any callback.
                        if (null != mView) {
                            // Only status 200 counts as success; any other status passes the
                            // server message to the view.
                            if (result.getStatus() == 200) {
                                mView.getCategoriesSuccess(result.getT());
                            } else {
                                mView.getCategoriesFail(result.getMessage());
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions thrown in the background step end up here, and the
                        // throwable's message, which can be null, is reported as the failure text.
                        if (null != mView) {
                            mView.getCategoriesFail(throwable.getMessage());
                        }
                    }
                }));


    }
}
