/*
 * Builds the tab headers for the goods list from the usable top-level categories. On an IO thread
 * it queries parent "0", keeps the usable entries in mFiltrateList and their names in a string
 * list, then on the main thread turns the names into an array and passes both to the view, so tab
 * i and mFiltrateList entry i are the same category. A non-200 status or a thrown error goes to
 * getTabsFail.
 */
package module.goods.category.list;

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

/**
 * 产品列表 tab 头
 *
 * MVP 中的 p 层
 */
public class CategoryGoodsListPresenter extends BasePresenter<CategoryGoodsListContract.View> implements CategoryGoodsListContract.Presenter {

    // 根据分类列表过滤的处理业务 返回启用的所有类 决定展示 tab 头
    private List<GoodsCategory> mFiltrateList;

    public CategoryGoodsListPresenter(Context context, CategoryGoodsListContract.View view) {
        super(context, view);
    }


    @Override
    public void getTabs() {
        // 根据入参 Flowable.create 声明响应流
        Disposable disposable = Flowable.create((FlowableEmitter<DataResult<List<String>>> emitter) -> {
            // 根据语种和父级类别 获取当前类别的所有子类
            Map<String, Object> params = new HashMap<>();
            params.put("parentId", "0");
            params.put("languageMarket", language);
            params.put("cateLanguage", language);
            // 只取有效状态的类别
            params.put("state", String.valueOf(ActivateStatus.USABLE.ordinal()));
            DataResult<List<GoodsCategory>> dataResult = GoodsRepository.getInstance().getCategories(params, language);
            // 为tab版式处理 返回的一级分类列表
            // 过滤一级分类，只选取状态为使用中的生成tab
            DataResult<List<String>> result = new DataResult<>();
            result.setMessage(dataResult.getMessage());
            result.setStatus(dataResult.getStatus());
            List<GoodsCategory> data = dataResult.getT();
            if(data != null) {
                List<String> tabIds = new ArrayList<>();
                List<GoodsCategory> goodsCategories = new ArrayList<>();
                for (GoodsCategory category : data) {
                    // Same usable-state check as the query; example: [A usable, B not usable]
                    // yields tab names [A's name] and mFiltrateList [A], with no all-goods entry
                    // here.
                    if(category != null && ActivateStatus.USABLE.ordinal() == Integer.valueOf(category.getState())) {
                        goodsCategories.add(category);
                        tabIds.add(category.getCateName());
                    }
                }
                // Written on the IO thread and read in the main-thread callback; when the
                // repository returns no list the previous value stays in place.
                mFiltrateList = goodsCategories;
                result.setT(tabIds);
            }
            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        int status = result.getStatus();
                        if (status == 200) {
                            List<String> data = result.getT();
                            // Sized from the list so toArray fills it in place and the array keeps
                            // the filtered order.
                            String[] tabs = new String[data.size()];
                            data.toArray(tabs);
                            mView.getTabsSuccess(mFiltrateList,tabs);
                        } else {
                            mView.getTabsFail(result.getMessage());
                        }
                    }

                }, throwable -> {
                    if (mView != null) {
                        mView.getTabsFail(throwable.getMessage());
                    }
                });
        mCompositeDisposable.add(disposable);
    }
}
