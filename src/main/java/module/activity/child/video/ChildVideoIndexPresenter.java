/*
 * Builds tab data for the child video index view from a category list the caller supplies. On the
 * io scheduler it puts a recommend entry first and builds one title per entry. On the main thread
 * it refills its own list with the result and passes that list and the titles to the view.
 */
package module.activity.child.video;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.activity.R;
import module.common.base.BasePresenter;
import module.common.data.entiry.Banner;
import module.common.data.entiry.GoodsCategory;

public class ChildVideoIndexPresenter extends BasePresenter<ChildVideoIndexContract.View> implements ChildVideoIndexContract.Presenter {

    /**
     * A single instance that each result clears and refills, so the view's reference sees new
     * contents after every later result.
     */
    private List<GoodsCategory> goodsCategoryList = new ArrayList<>();

    public ChildVideoIndexPresenter(Context context, ChildVideoIndexContract.View view) {
        super(context, view);
    }

    @Override
    public void getGoodsCategoryData(List<GoodsCategory> list,Banner banner) {
        // Returns without a callback on null or empty input, so list.get(0) below always has an
        // element.
        if (list == null || list.isEmpty()) return;
        // Created per call. It is written on the io thread and handed over to the main-thread
        // subscriber after the emission.
        List<GoodsCategory> categories = new ArrayList<>();
        mCompositeDisposable.add(
            Flowable.create((FlowableEmitter<String[]> e)->{
                // Built on every call: the recommend entry first, then the input in order.
                // One extra slot for the recommend tab, e.g. two categories give three titles
                // [recommend, c0, c1].
                String[] categoryTags = new String[list.size() + 1];
                String recommend = mContext.getResources().getString(R.string.activity_recommend);
                categoryTags[0] = recommend;
                // leading "recommend" tab, bound to the parent category of the list
                GoodsCategory recommendGoodsCategory = new GoodsCategory();
                GoodsCategory listCategory = list.get(0);
                if (listCategory != null) {
                    // The recommend entry's id is the first element's parentId, and it stays unset
                    // when that element is null.
                    recommendGoodsCategory.setId(listCategory.getParentId());
                }
                recommendGoodsCategory.setCateName(categoryTags[0]);
                categories.add(recommendGoodsCategory);
                for (int i = 0; i < list.size(); i++) {
                    GoodsCategory goodsCategory = list.get(i);
                    // A null entry is kept with a null title, which keeps each title at the same
                    // index as its category.
                    categoryTags[i+1] = goodsCategory != null ? goodsCategory.getCateName() : null;
                    categories.add(goodsCategory);
                }
                e.onNext(categoryTags);
                e.onComplete();
            }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( mTitles -> {
                // Refilled before the mView check, so the stored list reflects the latest result
                // even without a view.
                goodsCategoryList.clear();
                goodsCategoryList.addAll(categories);
                if (mView != null){
                    mView.getGoodsCategoryDataResult(goodsCategoryList, mTitles);
                }
            })
        );
    }
}
