/*
 * Drives the home index screen. Each public fetch runs one or two synchronous repository calls on
 * an IO thread and hands the result to the view on the main thread, skipping delivery if the view
 * is gone. Most requests are independent and build their own QueryObjReq, but the popularity goods
 * list pages through the shared queryObjReq field. resetPage returns it to page 1 and bumps
 * pageGeneration so that responses from requests started before the reset are dropped.
 * getCategories serves a fixed local tab list for parent id "0" instead of querying.
 */
package com.velvinex.home.index;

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

import module.common.adapter.AdapterType;
import module.common.adapter.entity.AdapterEntity;
import module.common.base.BasePresenter;
import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Banner;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsCategory;
import module.common.data.entiry.Video;
import module.common.data.request.QueryObjReq;
import module.common.data.response.GoodsListResp;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.video.VideoRepository;
import module.common.status.ActivateStatus;
import module.common.type.GoodsType;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {

    /**
     * Paging state for getPopularityGoods only. Its page number advances after each non-empty
     * successful page and is read by isRefresh. Other methods declare local QueryObjReq variables
     * with the same name, which shadow this field and leave paging untouched.
     */
    private QueryObjReq queryObjReq = new QueryObjReq();

    /**
     * Counts resetPage calls. Each popularity request captures the value at its start and discards
     * its response if a reset happened in between.
     */
    private int pageGeneration = 0;

    public IndexPresenter(Context context, IndexContract.View mView) {
        super(context, mView);
    }

    @Override
    public void getBannerData(String cateId) {
        mCompositeDisposable.add(
                Flowable.create((FlowableEmitter<DataResult<List<Banner>>> emitter) -> {
                    //发起网络请求
                    Map<String, Object> params = new HashMap<>();
                    params.put("cateId", cateId);
                    params.put("cateLanguage", language);
                    params.put("languageMarket", language);
                    // Banner query keyed by category id, with the inherited language used for both
                    // language fields.
                    emitter.onNext(GoodsRepository.getInstance().getBannerById(params, language));
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (null != mView) {
                                // hideUI runs on every banner delivery, before the data is passed
                                // on, whether or not the result holds banners.
                                mView.hideUI();
                                mView.getBannerResult(result.getT());
                            }
                        }));
    }

    @Override
    public void getCategories(String parentId) {
        mCompositeDisposable.add(
                Flowable.create((FlowableEmitter<DataResult<List<GoodsCategory>>> emitter) -> {
                    DataResult<List<GoodsCategory>> result = new DataResult<>();
                    //发起网络请求
                    if ("0".equals(parentId)) {
                        result.setStatus(200);
                        result.setT(getHomeCategories());
                    } else {
                        Map<String, Object> queryObj = new HashMap<>();
                        queryObj.put("parentId", parentId);
                        queryObj.put("languageMarket", language);
                        queryObj.put("cateLanguage", language);
                        queryObj.put("state", String.valueOf(ActivateStatus.USABLE.ordinal()));
                        // Any other parent id queries usable child categories. The repository's
                        // result replaces the local one, so its status decides success below.
                        result = GoodsRepository.getInstance().getCategories(queryObj, language);
                    }
                    //返回结果
                    emitter.onNext(result);
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (null != mView) {
                                // Only status 200 counts as success. The list inside is passed on
                                // without a null check.
                                if (result.getStatus() == 200) {
                                    mView.getCategoriesSuccess(result.getT());
                                } else {
                                    mView.getCategoriesFail(result.getMessage());
                                }
                            }
                        }));
    }

    @Override
    public void getGroupBuyings() {
        mCompositeDisposable.add(
                Flowable.create((FlowableEmitter<DataResult<List<Goods>>> emitter) -> {
                    QueryObjReq queryObjReq = new QueryObjReq();
                    queryObjReq.setLanguageMarket(language);
                    queryObjReq.setCateLanguage(language);

                    HashMap<String, Object> queryObj = new HashMap<>();
                    // Group-buying filter. actType 3 and state 1 are sent as integers, whereas
                    // getCategories sends state as a string.
                    queryObj.put("actType", 3);
                    queryObj.put("languageMarket", language);
                    queryObj.put("state", 1);
                    queryObjReq.setQueryObj(queryObj);

                    emitter.onNext(GoodsRepository.getInstance().getGroupBuying(queryObjReq, language));
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (null != mView) {
                                mView.getGroupBuyingsResult(result.getT());
                            }
                        }));
    }

    @Override
    public void getChoicenessVideo() {
        mCompositeDisposable.add(
                Flowable.create((FlowableEmitter<DataResult<List<Video>>> emitter) -> {
                    // Passes the fixed argument 5 and the language. The resulting list goes to the
                    // view unchecked.
                    emitter.onNext(VideoRepository.getInstance().getChoicenessVideo(5, language));
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (null != mView) {
                                mView.getChoicenessVideoResult(result.getT());
                            }
                        }));
    }

    @Override
    public void getHostSale() {
        mCompositeDisposable.add(
                Flowable.create((FlowableEmitter<Map<Integer, List<Goods>>> emitter) -> {
                    QueryObjReq queryObjReq = new QueryObjReq();
                    queryObjReq.setLanguageMarket(language);
                    queryObjReq.setCateLanguage(language);
                    // Page size 2 applies to both requests below, because the same request object
                    // is reused for them.
                    queryObjReq.setPageSize(2);
                    HashMap<String, Object> queryObj = new HashMap<>();
                    queryObj.put("languageMarket", language);
                    queryObjReq.setQueryObj(queryObj);
                    Map<Integer, List<Goods>> map = new HashMap<>();
                    //爆款销量降序
                    DataResult<List<Goods>> result = GoodsRepository.getInstance().getSaleGoodsListByParams(queryObjReq, language);
                    // Key 0 holds the list from getSaleGoodsListByParams and key 1 the list from
                    // getNewGoodsList. The view receives both at once only after both calls finish
                    // in sequence, and an exception in either one means this success callback is
                    // never reached.
                    map.put(0, result.getT());
                    //商品入库时间
                    result = GoodsRepository.getInstance().getNewGoodsList(queryObjReq, language);
                    map.put(1, result.getT());
                    //返回结果
                    emitter.onNext(map);
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (null != mView) {
                                mView.getHostSaleResult(result);
                            }
                        }));
    }

    @Override
    public void getGoldMerchant() {
        mCompositeDisposable.add(
                Flowable.create((FlowableEmitter<Map<Integer, List<Goods>>> emitter) -> {
                    QueryObjReq queryObjReq = new QueryObjReq();
                    queryObjReq.setLanguageMarket(language);
                    queryObjReq.setCateLanguage(language);
                    queryObjReq.setPageSize(2);
                    HashMap<String, Object> queryObj = new HashMap<>();
                    queryObj.put("languageMarket", language);
                    queryObjReq.setQueryObj(queryObj);

                    Map<Integer, List<Goods>> map = new HashMap<>();
                    // Same two-slot layout as getHostSale: key 0 comes from getGoldMerchantGoods
                    // and key 1 from getOntimeGoods, both with page size 2.
                    DataResult<List<Goods>> result = GoodsRepository.getInstance().getGoldMerchantGoods(queryObjReq, language);
                    map.put(0, result.getT());
                    result = GoodsRepository.getInstance().getOntimeGoods(queryObjReq, language);
                    map.put(1, result.getT());
                    emitter.onNext(map);
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(map -> {
                            if (null != mView) {
                                mView.getGoldMerchantResult(map);
                            }
                        }));
    }

    @Override
    public void getHistoryVisitGoods() {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<Goods>>> emitter) -> {
            QueryObjReq queryObjReq = new QueryObjReq();
            queryObjReq.setLanguageMarket(language);
            queryObjReq.setCateLanguage(language);
            HashMap<String, Object> queryObj = new HashMap<>();
            queryObj.put("languageMarket", language);
            queryObjReq.setQueryObj(queryObj);
            // Sets no page size or page number on its fresh request object, so paging is left to
            // whatever QueryObjReq and the repository use.
            emitter.onNext(GoodsRepository.getInstance().getHistoryVisitGoods(queryObjReq, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != mView) {
                        mView.getHistoryVisitGoodsResult(result.getT());
                    }
                }));
    }

    @Override
    public void getPopularityGoods(String cateId) {
        // Captured on the calling thread before the request starts, then compared with the current
        // pageGeneration on delivery. Example: a request starts at generation 0, resetPage makes
        // it 1, and then the old page arrives. Since 0 != 1, it is dropped without calling the
        // view or advancing the page.
        final int generation = pageGeneration;
        mCompositeDisposable.add(
                Flowable.create((FlowableEmitter<DataResult<List<Goods>>> emitter) -> {
                    // Changes the shared field on the IO thread. The page number sent is whatever
                    // the field holds when the request is built, and the query map is replaced on
                    // every call.
                    queryObjReq.setLanguageMarket(language);
                    queryObjReq.setCateLanguage(language);
                    HashMap<String, Object> queryObj = new HashMap<>();
                    queryObj.put("languageMarket", language);
                    queryObj.put("cateId", cateId);
                    queryObjReq.setQueryObj(queryObj);
                    emitter.onNext(GoodsRepository.getInstance().getGoodsListByCateId(queryObjReq));
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (null != mView && generation == pageGeneration) {
                                if (result.getStatus() == 200) {
                                    List<Goods> rows = (List<Goods>) result.getT();
                                    // The view receives success even when the row list is empty or
                                    // null.
                                    mView.getPopularityGoodsSuccess(rows);
                                    // The page advances only when rows came back, so an empty page
                                    // is requested again next time. Example: page 1 returns 10
                                    // rows, so the page becomes 2 and isRefresh turns false; page
                                    // 2 then returns none, and the page stays 2.
                                    if (null != rows && !rows.isEmpty()) {
                                        int page = queryObjReq.getPageNumber();
                                        queryObjReq.setPageNumber(page + 1);
                                    }
                                } else {
                                    // A non-200 status leaves the page number unchanged, so the
                                    // next call asks for the same page.
                                    mView.getPopularityGoodsFail();
                                }
                            }
                        }));
    }

    @Override
    public void getSeckills() {
        mCompositeDisposable.add(
                Flowable.create((FlowableEmitter<DataResult<AdapterEntity>> emitter) -> {
                    DataResult<AdapterEntity> respResult = new DataResult<>();
                    //秒杀活动
                    QueryObjReq queryObjReq = new QueryObjReq();
                    queryObjReq.setLanguageMarket(language);
                    // Seckill query for up to five goods. The activity type comes from
                    // GoodsType.SECKILL, and the isTomorrow, isBegin and state flags are fixed at
                    // 0, 1 and 1.
                    queryObjReq.setPageSize(5);
                    queryObjReq.setCateLanguage(language);
                    HashMap<String, Object> queryObj = new HashMap<>();
                    queryObj.put("languageMarket", language);
                    queryObj.put("actType", GoodsType.SECKILL.getValue());
                    queryObj.put("isTomorrow", 0);
                    queryObj.put("isBegin", 1);
                    queryObj.put("state", 1);
                    queryObjReq.setQueryObj(queryObj);
                    DataResult<GoodsListResp> result = GoodsRepository.getInstance().getActivityGoodsList(queryObjReq, language);
                    // Status and message are always copied. T is set only when both the response
                    // and its data wrapper are non-null; otherwise the view receives null.
                    respResult.setStatus(result.getStatus());
                    respResult.setMessage(result.getMessage());
                    GoodsListResp goodsListResp = result.getT();
                    if (null != goodsListResp) {
                        CommonListResp<Goods> dataResp = goodsListResp.getData();
                        if (null != dataResp) {
                            List<Goods> goodsList = dataResp.getRows();
                            // Wraps the rows in an adapter entity tagged with the SECKILL adapter
                            // type ordinal, carrying the server response time along with them.
                            AdapterEntity temp = new AdapterEntity(AdapterType.SECKILL.ordinal());
                            temp.setGoodsList(goodsList);
                            temp.setResponseTime(goodsListResp.getResponseTime());
                            respResult.setT(temp);
                        }
                    }
                    emitter.onNext(respResult);
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (null != mView) {
                                mView.getSeckillsResult(result.getT());
                            }
                        }));
    }

    @Override
    public boolean isRefresh() {
        // True when the shared request points at page 1. This holds right after resetPage until a
        // popularity page with rows is delivered.
        return queryObjReq.getPageNumber() == 1;
    }

    @Override
    public void resetPage() {
        // Both steps are needed. Without the increment, a stale in-flight response could still
        // advance the freshly reset page.
        this.queryObjReq.setPageNumber(1);
        pageGeneration++;
    }

    private List<GoodsCategory> getHomeCategories() {
        // Builds the four fixed home tabs in display order, each with a localized name and a
        // drawable id but no category id or state. Only getCategories uses it, for parent id "0".
        List<GoodsCategory> categories = new ArrayList<>();
        //品类查询
        GoodsCategory temp = new GoodsCategory();
        temp.setCateName(mContext.getResources().getString(R.string.home_category_tab1));
        temp.setResourceId(R.drawable.ic_home_tab_cagegory);
        categories.add(temp);
        //RFQ
        temp = new GoodsCategory();
        temp.setCateName(mContext.getResources().getString(R.string.home_category_tab2));
        temp.setResourceId(R.drawable.ic_home_tab_rfq);
        categories.add(temp);
        //超低价
        temp = new GoodsCategory();
        temp.setCateName(mContext.getResources().getString(R.string.home_category_tab3));
        temp.setResourceId(R.drawable.ic_home_tab_bottom_price);
        categories.add(temp);
        //活动
        temp = new GoodsCategory();
        temp.setCateName(mContext.getResources().getString(R.string.home_category_tab4));
        temp.setResourceId(R.drawable.ic_home_tab_activity);
        categories.add(temp);
        return categories;
    }
}
