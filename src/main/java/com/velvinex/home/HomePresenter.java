/*
 * Loads top-level goods categories for the home tabs, filters them and reports them to the view.
 * On an IO thread it queries GoodsRepository with parent id "0", the inherited language and the
 * usable state, prepends a local "all" entry, and keeps only usable categories. The filtered
 * categories are stored in mFiltrateList, while only their names travel through the stream. The
 * main-thread subscriber then pairs that field with the title array. Because the field is assigned
 * before onNext, a single call's list is in place when the subscriber reads it.
 */
package com.velvinex.home;

import android.content.Context;

import com.velvinex.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    //过滤后的集合
    private List<GoodsCategory> mFiltrateList;

    public HomePresenter(Context context, HomeContract.View view) {
        super(context, view);
    }


    @Override
    public void getTabs() {
        mCompositeDisposable.add(
                Flowable.create((FlowableEmitter<DataResult<List<String>>> emitter) -> {
                    //发起请求
                    Map<String, Object> queryObj = new HashMap<>();
                    queryObj.put("parentId", "0");
                    queryObj.put("languageMarket", language);
                    queryObj.put("cateLanguage", language);
                    // The server-side state filter sends the USABLE ordinal as a string, the same
                    // value the local filter below compares against.
                    queryObj.put("state", String.valueOf(ActivateStatus.USABLE.ordinal()));
                    DataResult<List<GoodsCategory>> result = GoodsRepository.getInstance().getCategories(queryObj, language);

                    //封装
                    DataResult<List<String>> currResult = new DataResult<>();
                    // Status and message are copied first so that a failed request still reaches
                    // the subscriber with the server's message even when no list comes back.
                    currResult.setMessage(result.getMessage());
                    currResult.setStatus(result.getStatus());

                    List<GoodsCategory> categories = result.getT();
                    // When the category list is null, T stays null, and the subscriber reports
                    // failure even if the status is 200.
                    if (null != categories) {
                        //在集合中添加“全部”项
                        GoodsCategory allCategory = new GoodsCategory();
                        allCategory.setCateName(mContext.getResources().getString(R.string.all));
                        allCategory.setId("0");
                        allCategory.setState(ActivateStatus.USABLE.ordinal());
                        // Inserting at index 0 with the USABLE state makes the "all" tab pass the
                        // filter and always become the first title. This insert changes the list
                        // returned by the repository itself.
                        categories.add(0,allCategory);

                        //返回值带标题
                        List<String> titles = new ArrayList<>();
                        List<GoodsCategory> filtrateList = new ArrayList<>();
                        for (GoodsCategory category : categories) {
                            // Skips null entries and any category whose state is not the USABLE
                            // ordinal. titles and filtrateList grow together, so index i of each
                            // refers to the same category. Example: if the server returns A usable
                            // and B not, the lists become [all, A] with titles [all-name, A-name].
                            if (null != category && ActivateStatus.USABLE.ordinal() == Integer.valueOf(category.getState())) {
                                filtrateList.add(category);
                                titles.add(category.getCateName());
                            }
                        }
                        // Written on the IO thread and read by the main-thread subscriber after
                        // onNext. Each later call overwrites it.
                        mFiltrateList = filtrateList;
                        currResult.setT(titles);
                    }
                    //返回结果
                    emitter.onNext(currResult);
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result1 -> {
                            if (null != mView) {
                                // Only status 200 with a title list counts as success; anything
                                // else hands the server message to getTabsFail.
                                if (result1.getStatus() == 200 && null != result1.getT()) {
                                    //转为数组
                                    List<String> temp = (List<String>) result1.getT();
                                    // The array is sized to the list so that toArray fills it in
                                    // place. Its order matches mFiltrateList.
                                    String[] arr = new String[temp.size()];
                                    temp.toArray(arr);
                                    mView.getTabsSuccess(mFiltrateList,arr);
                                } else {
                                    mView.getTabsFail(result1.getMessage());
                                }
                            }
                        }, throwable -> {
                            if (null != mView) {
                                // Any exception thrown in the background block arrives here and is
                                // reported through the same failure callback as a bad status.
                                mView.getTabsFail(throwable.getMessage());
                            }
                        })
        );
    }
}
