/*
 * Serves the child home index view through four requests. Each one runs as a one-item Flowable
 * that does its work on the io scheduler and delivers the result to the view on the Android main
 * thread. The live, video and child-category requests query their repositories using the inherited
 * language value. The category-tab request only reshapes a list the caller already holds. Every
 * subscription is added to the inherited mCompositeDisposable, and every callback checks mView for
 * null first, so a result that arrives when there is no view is dropped.
 */
package module.activity.child.home;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.activity.R;
import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.GoodsCategory;
import module.common.data.entiry.GoodsVideo;
import module.common.data.entiry.Live;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.live.LiveRepository;
import module.common.data.respository.video.VideoRepository;

public class ChildHomeIndexPresenter extends BasePresenter<ChildHomeIndexContract.View> implements ChildHomeIndexContract.Presenter {

    /**
     * Replaced on the main thread by getGoodsCategoryData with that call's list, recommend entry
     * first.
     */
    private List<GoodsCategory> goodsCategoryList = new ArrayList<>();

    public ChildHomeIndexPresenter(Context context, ChildHomeIndexContract.View view) {
        super(context, view);
    }

    @Override
    public void getLiveData(String bannerType, String actId, String cateId) {
        // The lambda runs on an io thread. It builds the query, blocks on the repository call,
        // then emits one DataResult and completes.
        mCompositeDisposable.add(
            Flowable.create((FlowableEmitter<DataResult<List<Live>>> e) -> {
                QueryObjReq queryObjReq = new QueryObjReq();
                queryObjReq.setLanguageMarket(language);
                queryObjReq.setCateLanguage(language);
                // Requests at most four items. The language and filter values are set both on the
                // request object and in its query map.
                queryObjReq.setPageSize(4);
                // Only the live request sets actType; getVideoData builds the same query without
                // it.
                queryObjReq.getQueryObj().put("actType", 5);
                queryObjReq.getQueryObj().put("languageMarket", language);
                queryObjReq.getQueryObj().put("bannerType", bannerType);
                queryObjReq.getQueryObj().put("actId", actId);
                queryObjReq.getQueryObj().put("cateId", cateId);
                DataResult<List<Live>> result = LiveRepository.getInstance().getActivityLiveData(queryObjReq, language);
                e.onNext(result);
                e.onComplete();
            }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( result -> {
                    if (mView != null){
                        // Only status 200 counts as success. Any other status sends the result's
                        // message to getLiveDataFail.
                        if (result.getStatus() == 200) {
                            mView.getLiveDataSuccess(result.getT());
                        } else {
                            mView.getLiveDataFail(result.getMessage());
                        }
                    }
                })
        );
    }

    @Override
    public void getVideoData(String bannerType, String actId, String cateId) {
        mCompositeDisposable.add(
            Flowable.create((FlowableEmitter<DataResult<List<GoodsVideo>>> e) -> {
                QueryObjReq queryObjReq = new QueryObjReq();
                queryObjReq.setLanguageMarket(language);
                queryObjReq.setCateLanguage(language);
                // Uses the same page size of four as getLiveData.
                queryObjReq.setPageSize(4);
                queryObjReq.getQueryObj().put("languageMarket", language);
                queryObjReq.getQueryObj().put("bannerType", bannerType);
                queryObjReq.getQueryObj().put("actId", actId);
                queryObjReq.getQueryObj().put("cateId", cateId);
                DataResult<List<GoodsVideo>> result = VideoRepository.getInstance().getActivityVideoData(queryObjReq, language);
                e.onNext(result);
                e.onComplete();
            }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( result -> {
                if (mView != null){
                    // The status check matches getLiveData: 200 goes to getVideoDataSuccess,
                    // anything else goes to getVideoDataFail.
                    if (result.getStatus() == 200) {
                        mView.getVideoDataSuccess(result.getT());
                    } else {
                        mView.getVideoDataFail(result.getMessage());
                    }
                }
            })
        );
    }

    @Override
    public void getGoodsCategoryData(List<GoodsCategory> list) {
        // Null or empty input returns without any view callback, which guarantees that list.get(0)
        // below has an element.
        if (list == null || list.isEmpty()) return;
        List<GoodsCategory> categories = new ArrayList<>();
        mCompositeDisposable.add(
            Flowable.create((FlowableEmitter<String[]> e)->{
                // Emptied before filling, so titles and categories are built from the same start
                // and stay index-aligned.
                categories.clear();
                // One slot more than the input for the recommend tab. For example, three
                // categories give four titles: [recommend, c0, c1, c2].
                String[] categoryTags = new String[list.size() + 1];
                String recommend = mContext.getResources().getString(R.string.activity_recommend);
                categoryTags[0] = recommend;
                // leading "recommend" tab, bound to the parent category of the list
                GoodsCategory recommendGoodsCategory = new GoodsCategory();
                // The recommend entry takes the first element's parentId as its id. If that
                // element is null, the id is left unset.
                GoodsCategory listCategory = list.get(0);
                if (listCategory != null) {
                    recommendGoodsCategory.setId(listCategory.getParentId());
                }
                recommendGoodsCategory.setCateName(categoryTags[0]);
                categories.add(recommendGoodsCategory);
                for (int i = 0; i < list.size(); i++) {
                    GoodsCategory goodsCategory = list.get(i);
                    // A null category keeps its slot with a null title, so titles[i] still matches
                    // categories.get(i).
                    categoryTags[i+1] = goodsCategory != null ? goodsCategory.getCateName() : null;
                    categories.add(goodsCategory);
                }
                e.onNext(categoryTags);
                e.onComplete();
            }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( mTitles -> {
                if (mView != null){
                    // The view gets a list built for this call. The next call builds a new one.
                    goodsCategoryList = categories;
                    mView.getGoodsCategoryDataResult(goodsCategoryList, mTitles);
                }
            })
        );
    }

    @Override
    public void getChildMeetingPlaceCategories(String parentId) {
        mCompositeDisposable.add(
            Flowable.create((FlowableEmitter<DataResult<List<GoodsCategory>>> e) -> {
                // Asks for the categories under parentId, with the current language used for both
                // market and category name.
                Map<String, Object> map = new HashMap<String,Object>();
                map.put("languageMarket",language);
                map.put("cateLanguage",language);
                map.put("parentId",parentId);
                DataResult<List<GoodsCategory>> result = GoodsRepository.getInstance().getCategories(map,language);
                e.onNext(result);
                e.onComplete();
            }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                if (mView != null){
                    // A non-200 status produces no view callback at all, unlike the live and video
                    // requests.
                    if (result.getStatus() == 200){
                        mView.getChildMeetingPlaceCategoriesSuccess(result.getT());
                    }
                }
            })
        );
    }
}
