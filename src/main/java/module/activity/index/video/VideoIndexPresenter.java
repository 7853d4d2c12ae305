/*
 * Turns a supplied category list into a tab list headed by a synthetic recommend entry. Both the
 * categories and their titles are built on an io thread and delivered to the view on the main
 * thread. The presenter keeps one list instance, and each successful run clears and refills it.
 * The work is tracked in the shared composite disposable.
 */
package module.activity.index.video;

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

/**
 * 输出视频分类数据，首项为推荐
 */
public class VideoIndexPresenter extends BasePresenter<VideoIndexContract.View> implements VideoIndexContract.Presenter {

    private List<GoodsCategory> goodsCategoryList = new ArrayList<>();

    public VideoIndexPresenter(Context context, VideoIndexContract.View view) {
        super(context, view);
    }

    @Override
    public void getGoodsCategoryData(List<GoodsCategory> banners, Banner bannerNum) {
        // Null or empty input ends the call at once, and the view is never called, so no
        // recommend-only tab is produced.
        if (banners == null || banners.isEmpty()) {
            return;
        }

        List<GoodsCategory> categories = new ArrayList<>();
        mCompositeDisposable.add(
            Flowable.create((FlowableEmitter<String[]> e) -> {
                // The array has one slot more than the input, for the leading recommend title.
                // With three categories, s has length four: recommend first, then the three names
                // in input order.
                String[] s = new String[banners.size() + 1];
                s[0] = mContext.getResources().getString(R.string.activity_recommend);
                // A synthetic first category with id "0" is named with the same localized
                // recommend text as s[0], so categories and titles stay index-aligned.
                GoodsCategory lastGoodsCategory = new GoodsCategory();
                lastGoodsCategory.setCateId("0");
                lastGoodsCategory.setCateName(s[0]);
                categories.add(lastGoodsCategory);

                for (int i = 0; i < banners.size(); i++) {
                    GoodsCategory goodsCategory = banners.get(i);
                    s[i + 1] = goodsCategory.getCateName();
                    categories.add(goodsCategory);
                }
                e.onNext(s);
                e.onComplete();
            }, (BackpressureStrategy.BUFFER)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(titles -> {
                    // Refilled here on the main thread, so a repeated call rebuilds the list
                    // instead of appending to it; the view receives this same list instance.
                    goodsCategoryList.clear();
                    goodsCategoryList.addAll(categories);
                    if (mView != null) {
                        mView.getGoodsCategoryDataResult(goodsCategoryList, titles);
                    }
                })
        );
    }
}
