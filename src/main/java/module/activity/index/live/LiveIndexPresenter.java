/*
 * Builds the tab titles and category list for the live index screen from a category tree the
 * caller supplies, with no network call. The work runs in a Flowable on an io thread, where a
 * recommend entry is put in front of the tree. The main-thread subscriber then refills the held
 * list and passes it to the view along with the titles.
 */
package module.activity.index.live;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.activity.R;
import module.common.base.BasePresenter;
import module.common.data.entiry.Banner;
import module.common.data.entiry.GoodsCategory;

public class LiveIndexPresenter extends BasePresenter<LiveIndexContract.View> implements LiveIndexContract.Presenter {

    /**
     * Reused across calls: the subscriber clears and refills it, and the view gets this same
     * instance each time.
     */
    private List<GoodsCategory> goodsCategoryList = new ArrayList<>();
    
    public LiveIndexPresenter(Context context, LiveIndexContract.View view) {
        super(context, view);
    }

    @Override
    public void getGoodsCategoryData(List<GoodsCategory> cateTree, Banner selBanner) {
        // A null or empty tree returns with no callback, leaving the earlier list untouched.
        if (cateTree == null || cateTree.isEmpty()) {
            return;
        }
        List<GoodsCategory> categories = new ArrayList<>();
        Flowable<String[]> flowable = Flowable
                .create(emitter -> {
                    // Index 0 holds the recommend title from resources. A tree of two categories
                    // gives three titles and three list entries, the first being a new category
                    // with id "0", and tree order is kept after it.
                    String[] cateData = new String[cateTree.size() + 1];
                    cateData[0] = mContext.getResources().getString(R.string.activity_recommend);
                    GoodsCategory category = new GoodsCategory();
                    category.setCateId("0");
                    category.setCateName(cateData[0]);
                    categories.add(category);
                    for (int i = 0; i < cateTree.size(); i++) {
                        GoodsCategory goodsCategory = cateTree.get(i);
                        cateData[i + 1] = goodsCategory.getCateName();
                        categories.add(goodsCategory);
                    }
                    emitter.onNext(cateData);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER);
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cateData -> {
                    goodsCategoryList.clear();
                    goodsCategoryList.addAll(categories);
                    if (mView != null) {
                        mView.getGoodsCategoryDataResult(goodsCategoryList, cateData);
                    }
                })
        );
    }
}
