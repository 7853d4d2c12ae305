/*
 * Loads the top-level goods categories on an IO thread and hands them to the view on the main
 * thread. The repository is queried with parent "0" and the inherited language, the usable entries
 * are kept, and a synthetic all-goods entry is put first. A status of 200 goes to
 * getCategoriesSuccess; any other status, or an error thrown while loading, goes to
 * getCategoriesFail with its message.
 */
package module.goods.category;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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
import module.goods.R;

/**
 * 商品分类
 * mvp 核心类
 */
public class CategoryPresenter extends BasePresenter<CategoryContract.View> implements CategoryContract.Presenter {

    public CategoryPresenter(Context context, CategoryContract.View view) {
        super(context, view);
    }

    @Override
    public void getCategories() {
        // 根据入参 Flowable.create 声明响应流
        Disposable disposable = Flowable.create((FlowableEmitter<DataResult<List<GoodsCategory>>> emitter) -> {
            // 根据语种和父级类别 获取当前类别的所有子类
            Map<String, Object> params = new HashMap<>();
            params.put("parentId", "0");
            params.put("languageMarket", language);
            params.put("cateLanguage", language);
            // 只取有效状态的类别
            params.put("state", String.valueOf(ActivateStatus.USABLE.ordinal()));
            DataResult<List<GoodsCategory>> dataResult = GoodsRepository.getInstance().getCategories(params, language);
            // 处理返回的一级分类
            List<GoodsCategory> data = dataResult.getT();
            // When the repository returns no list the result is passed on untouched, so a 200
            // status then reaches the view with null data and no all-goods entry.
            if(data != null) {
                List<GoodsCategory> firstLevelCategories = new ArrayList<>();
                // 添加 全部产品 类别 在第一位
                GoodsCategory allGoodsCategory = new GoodsCategory();
                // Id "0" is the same value IndexPresenter treats as a request for the whole
                // category tree.
                allGoodsCategory.setId("0");
                allGoodsCategory.setCateName(mContext.getResources().getString(R.string.goods_all_category));
                firstLevelCategories.add(allGoodsCategory);
                for (GoodsCategory category : data) {
                    // Filtered again on the client even though the query asked for usable state; a
                    // non-numeric state makes Integer.valueOf throw, which Flowable.create turns
                    // into an error and so into getCategoriesFail. Example: [A usable, B not
                    // usable, null] becomes [all goods, A].
                    if(category != null && ActivateStatus.USABLE.ordinal() == Integer.valueOf(category.getState())) {
                        firstLevelCategories.add(category);
                    }
                }
                dataResult.setT(firstLevelCategories);
            }
            emitter.onNext(dataResult);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if (mView != null) {
                        int status = dataResult.getStatus();
                        if (status == 200) {
                            mView.getCategoriesSuccess(dataResult.getT());
                        } else {
                            mView.getCategoriesFail(dataResult.getMessage());
                        }
                    }

                }, throwable -> {
                    if (mView != null) {
                        mView.getCategoriesFail(throwable.getMessage());
                    }
                });
        // Kept in mCompositeDisposable with the presenter's other subscriptions.
        mCompositeDisposable.add(disposable);
    }
}
