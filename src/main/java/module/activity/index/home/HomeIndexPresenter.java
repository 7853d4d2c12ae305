/*
 * Loads the data for the activity home screen: activity details, a short list of live items, a
 * short list of videos, the top-level activity categories, and the tab titles built from a
 * category tree. Each method follows the same path. A Flowable runs a blocking repository call on
 * the io scheduler, then a subscriber on the Android main thread checks the inherited view and
 * forwards the result according to its status. Disposables go into the inherited composite, and
 * the inherited language value fills every language field. The only state kept between calls is
 * the category list handed to the view.
 */
package module.activity.index.home;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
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
import module.common.data.respository.shop.ShopRepository;
import module.common.data.respository.video.VideoRepository;

public class HomeIndexPresenter extends BasePresenter<HomeIndexContract.View> implements HomeIndexContract.Presenter {

    /**
     * Holds the recommend entry plus the last tree passed in. The view is handed this same
     * instance on every call, so its contents change under the view whenever a later build
     * completes.
     */
    private List<GoodsCategory> goodsCategoryList = new ArrayList<>();
    
    public HomeIndexPresenter(Context context, HomeIndexContract.View view) {
        super(context, view);
    }

    @Override
    public void getActivityInfo(String actId) {
        // Built lazily: the map and the repository call run only once the subscription below
        // starts them on an io thread.
        Flowable<DataResult<Live>> flowable = Flowable
                .create(emitter -> {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("id", actId);
                    param.put("languageMarket", language);
                    param.put("cateLanguage", language);
                    // The language is sent three times: in both map fields and as the repository's
                    // own argument.
                    DataResult<Live> result = ShopRepository.getInstance().getActivityInfo(param, language);
                    emitter.onNext(result);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER);
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A missing view drops the result, although the request has already been made.
                    if (mView == null) return;
                    // Any status other than 200 goes to the fail callback with the server message,
                    // and result.getT() is not read.
                    if (result.getStatus() == 200) {
                        mView.getActivityInfoSuccess(result.getT());
                    } else {
                        mView.getActivityInfoFail(result.getMessage());
                    }
                })
        );
    }

    @Override
    public void getLiveData(String bannerType, String actId, String cateId) {
        Flowable<DataResult<List<Live>>> flowable = Flowable
                .create(emitter -> {
                    // A fresh request object is made for each call, so no page state carries over
                    // between calls, and each call asks for a page size of 4.
                    QueryObjReq queryObjReq = new QueryObjReq();
                    queryObjReq.setLanguageMarket(language);
                    queryObjReq.setCateLanguage(language);
                    queryObjReq.setPageSize(4);
                    // The actType 5 entry is the only query field that separates this request from
                    // the video request below; both otherwise send the same keys.
                    queryObjReq.getQueryObj().put("actType", 5);
                    queryObjReq.getQueryObj().put("languageMarket", language);
                    queryObjReq.getQueryObj().put("bannerType", bannerType);
                    queryObjReq.getQueryObj().put("actId", actId);
                    queryObjReq.getQueryObj().put("cateId", cateId);
                    DataResult<List<Live>> result = LiveRepository.getInstance().getActivityLiveData(queryObjReq, language);
                    emitter.onNext(result);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER);
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) return;
                    if (result.getStatus() == 200) {
                        mView.getLiveDataSuccess(result.getT());
                    } else {
                        mView.getLiveDataFail(result.getMessage());
                    }
                })
        );
    }

    @Override
    public void getVideoData(String bannerType, String actId, String cateId) {
        Flowable<DataResult<List<GoodsVideo>>> flowable = Flowable
                .create(emitter -> {
                    QueryObjReq queryObjReq = new QueryObjReq();
                    queryObjReq.setLanguageMarket(language);
                    queryObjReq.setCateLanguage(language);
                    // The video query carries no actType entry.
                    queryObjReq.setPageSize(4);
                    queryObjReq.getQueryObj().put("languageMarket", language);
                    queryObjReq.getQueryObj().put("bannerType", bannerType);
                    queryObjReq.getQueryObj().put("actId", actId);
                    queryObjReq.getQueryObj().put("cateId", cateId);
                    DataResult<List<GoodsVideo>> result = VideoRepository.getInstance().getActivityVideoData(queryObjReq, language);
                    emitter.onNext(result);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER);
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) return;
                    if (result.getStatus() == 200) {
                        mView.getVideoDataSuccess(result.getT());
                    } else {
                        mView.getVideoDataFail(result.getMessage());
                    }
                })
        );
    }

    @Override
    public void getActivityCategories(String actId) {
        Flowable<DataResult<List<GoodsCategory>>> flowable = Flowable
                .create(emitter -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("languageMarket", language);
                    map.put("cateLanguage", language);
                    map.put("actId", actId);
                    map.put("parentId", "0");
                    DataResult<List<GoodsCategory>> result = GoodsRepository.getInstance().getActivityCategories(map, language);
                    emitter.onNext(result);
                    emitter.onComplete();
                }, BackpressureStrategy.BUFFER);
        mCompositeDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a status of 200 reaches the view. The contract has no fail callback for
                    // this load, so other statuses end here.
                    if ((mView != null) && (result.getStatus() == 200)) {
                        mView.getActivityCategoriesSuccess(result.getT());
                    }
                })
        );
    }

    @Override
    public void getGoodsCategoryData(List<GoodsCategory> cateTree) {
        // A null or empty tree returns at once with no callback, leaving the previously built list
        // and titles as they were.
        if (cateTree == null || cateTree.isEmpty()) {
            return;
        }
        // Filled on the io thread inside the emitter and read only on the main thread in the
        // subscriber, after onNext has handed the array across.
        List<GoodsCategory> categories = new ArrayList<>();
        Flowable<String[]> flowable = Flowable
                .create(emitter -> {
                    // The array has one slot more than the tree, and index 0 is the recommend tab.
                    // For a tree of three categories the array holds four titles, [recommend, c1,
                    // c2, c3], and categories gets four entries in the same order, the first a new
                    // category with id "0".
                    String[] cateData = new String[cateTree.size() + 1];
                    cateData[0] = mContext.getResources().getString(R.string.activity_recommend);
                    GoodsCategory category = new GoodsCategory();
                    category.setCateId("0");
                    category.setCateName(cateData[0]);
                    categories.add(category);
                    // Tree order is kept, so index i in cateData and index i in categories always
                    // name the same category.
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
                    // Refilled here on the main thread, so repeated calls do not pile up entries
                    // from earlier trees.
                    goodsCategoryList.clear();
                    goodsCategoryList.addAll(categories);
                    if (mView != null) {
                        mView.getGoodsCategoryDataResult(goodsCategoryList, cateData);
                    }
                })
        );
    }
}
