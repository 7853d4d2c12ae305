/*
 * Loads the child categories of a given parent on an IO thread and delivers the repository's list
 * to the view on the main thread. Parent "0" fetches the whole category tree; any other id fetches
 * only the next level, limited to usable categories.
 */
package module.goods.category.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.GoodsCategory;
import module.common.data.respository.goods.GoodsRepository;
import module.common.status.ActivateStatus;

/**
 * 商品分类展开页
 * mvp 核心类
 *
 */
public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {

    public IndexPresenter(Context context, IndexContract.View view) {
        super(context, view);
    }

    @Override
    public void getChildCategory(String parentId) {
        // 根据入参 Flowable.create 声明响应流
        Disposable disposable = Flowable.create((FlowableEmitter<DataResult<List<GoodsCategory>>> emitter) -> {
            // 获取当前父级类别的所有子类
            DataResult<List<GoodsCategory>> dataResult;
            // Compared with the literal on the left so a null parentId falls through to the
            // ordinary one-level query.
            if("0".equals(parentId)) {
                // 获取完整的类别树
                dataResult = GoodsRepository.getInstance().getAllCategoryTree(parentId,language);
            } else {
                // 普通查询子类只要查询下一级的就可以了
                Map<String, Object> params = new HashMap<>();
                params.put("parentId", parentId);
                params.put("languageMarket", language);
                params.put("cateLanguage", language);
                // 只取有效状态的类别
                params.put("state", String.valueOf(ActivateStatus.USABLE.ordinal()));
                dataResult = GoodsRepository.getInstance().getCategories(params, language);
            }
            // One item followed by completion; the lambda subscriber requests without bound, so
            // the DROP strategy never has to discard it.
            emitter.onNext(dataResult);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if(mView != null) {
                        // The data is forwarded whatever the status, so the view receives null
                        // when the repository returned no list.
                        mView.getChildCategoryResult(dataResult.getT());
                    }
                });
        // Kept in mCompositeDisposable with the presenter's other subscriptions.
        mCompositeDisposable.add(disposable);

    }







}
