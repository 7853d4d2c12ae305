/*
 * Pages through a store's goods feed and turns each goods item into a list entry whose type
 * depends on its media. One QueryObjReq, created in the constructor, is reused for every call and
 * carries both the page number and the query map, so resetPage, getData and isRefresh all act on
 * the same state. getData adds the user and store ids, fetches and converts on an io thread, and
 * hands the result to the view on the main thread. The page advances only after a successful
 * non-empty load; a non-200 status or a thrown error goes to getDataFail.
 */
package module.store.home.index.dynamic;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsDetailImage;
import module.common.data.entiry.GoodsVideo;
import module.common.data.entiry.UserInfo;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.user.UserRepository;
import module.dynamic.home.index.AdapterEntity;

public class StoreDynamicPresenter extends BasePresenter<StoreDynamicContract.View> implements StoreDynamicContract.Presenter {

    /**
     * Shared request: its page number is the paging cursor, and its query map keeps every key
     * written to it across calls.
     */
    private QueryObjReq mReq;

    public StoreDynamicPresenter(Context context, StoreDynamicContract.View view) {
        super(context, view);
        mReq = new QueryObjReq();
        // setLanguage dereferences mReq, so it must run after mReq is assigned.
        setLanguage();
    }

    /**
     * 设置语言列表
     */
    protected void setLanguage() {
        // Replaces the query map with a new one holding only languageMarket; getData later adds
        // userId and storeId to this same map.
        mReq.setLanguageMarket(language);
        mReq.setCateLanguage(language);
        HashMap<String, Object> queryObj = new HashMap<>();
        queryObj.put("languageMarket", language);
        mReq.setQueryObj(queryObj);
    }

    @Override
    public void resetPage() {
        // Only the page number is reset; the query map keeps the last userId and storeId until
        // getData overwrites them.
        mReq.setPageNumber(1);
    }

    @Override
    public void getData(final String storeId) {
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<List<AdapterEntity>>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<List<AdapterEntity>>> emitter) throws Exception {
                // Any exception thrown in this body, from the user lookup, the repository or the
                // conversion, is passed by Flowable.create to the error consumer below.
                DataResult<List<AdapterEntity>> dataResult = new DataResult<>();
                UserInfo info = UserRepository.getInstance().getUserInfo();
                Map<String, Object> queryObj = mReq.getQueryObj();
                // These puts overwrite earlier values, so calling getData with another store id
                // switches the query, while the page number stays where it was.
                queryObj.put("userId", info.getUserId());
                queryObj.put("storeId", storeId);
                DataResult<List<Goods>> result = GoodsRepository.getInstance().getNewGoodsList(mReq, language);
                // Status and message are copied whatever the outcome; convertGoodsData turns a
                // null list into an empty one, so the view never receives null from this
                // conversion.
                dataResult.setStatus(result.getStatus());
                dataResult.setMessage(result.getMessage());
                List<AdapterEntity> entities = convertGoodsData(result.getT());
                dataResult.setT(entities);
                emitter.onNext(dataResult);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataResult<List<AdapterEntity>>>() {
                    @Override
                    public void accept(DataResult<List<AdapterEntity>> listDataResult) throws Exception {
                        if (mView != null) {
                            mView.hideLoadingUI();
                            // Only status 200 counts as success; any other status sends the server
                            // message to getDataFail and leaves the page unchanged.
                            if (listDataResult.getStatus() == 200) {
                                List<AdapterEntity> entities = listDataResult.getT();
                                mView.getDataSuccess(entities);
                                // Example: after page 2 returns 10 items, the next request asks
                                // for page 3; an empty page keeps the number, so a later call
                                // requests the same page again.
                                if (entities != null && !entities.isEmpty()){
                                    int page = mReq.getPageNumber();
                                    mReq.setPageNumber(page+1);
                                }
                            } else {
                                mView.getDataFail(listDataResult.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The page number is not changed here, so a retry requests the same page.
                        if (mView != null) {
                            mView.hideLoadingUI();
                            mView.getDataFail(throwable.getMessage());
                        }
                    }
                }));

    }

    /**
     * Videos take priority: goods with at least one video become GOODS_VIDEO whatever their
     * images. Otherwise 1 to 8 images map to the type of that count, and 9 or more all map to
     * GOODS_NINE_PICTURE (12 images give GOODS_NINE_PICTURE); no images or a null list give
     * GOODS_NOT_PICTURE. Null goods are skipped.
     */
    private List<AdapterEntity> convertGoodsData(List<Goods> list) {

        List<AdapterEntity> adapterEntityList = new ArrayList<>();

        if (list == null || list.isEmpty()) {
            return adapterEntityList;
        }

        for (Goods goods : list) {
            if (goods != null) {
                List<GoodsDetailImage> images = goods.getGoodsImage();
                List<GoodsVideo> videos = goods.getGoodsVideos();
                AdapterEntity entity;
                if (videos != null && !videos.isEmpty()) {
                    //视频
                    entity = new AdapterEntity(AdapterEntity.Type.GOODS_VIDEO.ordinal());
                } else if (images != null && !images.isEmpty()) {
                    if (images.size() == 1) {
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_ONE_PICTURE.ordinal());
                    } else if (images.size() == 2) {
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_TWO_PICTURE.ordinal());
                    } else if (images.size() == 3) {
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_THREE_PICTURE.ordinal());
                    } else if (images.size() == 4) {
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_FOUR_PICTURE.ordinal());
                    } else if (images.size() == 5) {
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_FIVE_PICTURE.ordinal());
                    } else if (images.size() == 6) {
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_SIX_PICTURE.ordinal());
                    } else if (images.size() == 7) {
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_SEVEN_PICTURE.ordinal());
                    } else if (images.size() == 8) {
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_EIGHT_PICTURE.ordinal());
                    } else {
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_NINE_PICTURE.ordinal());
                    }
                } else {
                    entity = new AdapterEntity(AdapterEntity.Type.GOODS_NOT_PICTURE.ordinal());
                }
                entity.setGoods(goods);
                adapterEntityList.add(entity);
            }
        }
        return adapterEntityList;
    }

    @Override
    public boolean isRefresh() {
        // True while the page number is 1, which holds after resetPage until the first successful
        // non-empty load moves it to 2.
        return mReq.getPageNumber() == 1;
    }
}
