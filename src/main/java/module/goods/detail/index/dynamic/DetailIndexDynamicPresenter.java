/*
 * Fetches a store's newest goods page by page and turns each goods item into a list item whose
 * layout depends on its media. The request object holds the language, query map and page number
 * across calls. getData adds the user and store ids to that map, queries and converts on an io
 * thread, and hands the items to the view on the main thread. A successful non-empty batch
 * advances the page, which resetPage sets back to 1 and isRefresh compares with 1.
 */
package module.goods.detail.index.dynamic;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class DetailIndexDynamicPresenter extends BasePresenter<DetailIndexDynamicContract.View> implements DetailIndexDynamicContract.Presenter {
    /**
     * Shared by every call, so its page number and query values carry over from one load to the
     * next.
     */
    private QueryObjReq mReq = new QueryObjReq();

    public DetailIndexDynamicPresenter(Context context, DetailIndexDynamicContract.View view) {
        super(context, view);
    }

    /**
     * Replaces the query map with a new one holding only languageMarket, which drops any userId or
     * storeId an earlier getData put in.
     */
    protected void setLanguage() {
        mReq.setLanguageMarket(language);
        mReq.setCateLanguage(language);

        HashMap<String, Object> queryObj = new HashMap<>();
        queryObj.put("languageMarket", language);
        mReq.setQueryObj(queryObj);
    }

    @Override
    public void resetPage() {
        mReq.setPageNumber(1);
    }

    @Override
    public boolean isRefresh() {
        return mReq.getPageNumber() == 1;
    }

    @Override
    public void getData(String storeId) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<List<AdapterEntity>>>) emitter -> {
            DataResult<List<AdapterEntity>> result = new DataResult<>();
            UserInfo userInfo = UserRepository.getInstance().getUserInfo();
            Map<String, Object> queryObj = mReq.getQueryObj();
            queryObj.put("userId", userInfo.getUserId());
            queryObj.put("storeId", storeId);
            // Status and message are copied from the goods response unchanged and only the list is
            // converted, so a failed response still yields an empty, non-null item list.
            DataResult<List<Goods>> dataResult = GoodsRepository.getInstance().getNewGoodsList(mReq, language);
            result.setStatus(dataResult.getStatus());
            result.setMessage(dataResult.getMessage());
            result.setT(convertGoodsData(dataResult.getT()));
            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        mView.hideLoadingUI();
                        if (result.getStatus() == 200) {
                            List<AdapterEntity> list = result.getT();
                            // The view gets the items before the page advances, so isRefresh()
                            // called inside getDataSuccess still reports whether this batch was
                            // page 1.
                            mView.getDataSuccess(list);
                            // Null goods are dropped during conversion, so a batch holding only
                            // null goods counts as empty and the page does not advance.
                            if (list != null && !list.isEmpty()) {
                                int pageNumber = mReq.getPageNumber();
                                mReq.setPageNumber(pageNumber + 1);
                            }
                        } else {
                            mView.getDataFail(result.getMessage());
                        }
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.hideLoadingUI();
                        // Errors go to the same fail callback as non-200 responses, carrying the
                        // exception's message instead of the server's.
                        mView.getDataFail(throwable.getMessage());
                    }
                }));
    }

    /**
     * Builds one item per non-null goods, keeping their order. A null or empty input gives an
     * empty list, never null.
     */
    private List<AdapterEntity> convertGoodsData(List<Goods> list) {
        List<AdapterEntity> adapterEntities = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0, len = list.size(); i < len; i++) {
                Goods goods = list.get(i);
                if (goods != null) {
                    List<GoodsDetailImage> imageList = goods.getGoodsImage();
                    List<GoodsVideo> videoList = goods.getGoodsVideos();
                    AdapterEntity entity;
                    // Video takes priority over pictures: goods with 2 videos and 3 images become
                    // GOODS_VIDEO, and the images do not affect the type.
                    if (videoList != null && !videoList.isEmpty()) {
                        // 视频
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_VIDEO.ordinal());
                    } else if (imageList == null || imageList.isEmpty()) {
                        // Reached for goods that have no video and a null or empty image list.
                        entity = new AdapterEntity(AdapterEntity.Type.GOODS_NOT_PICTURE.ordinal());
                    } else {
                        // Image counts 1 to 8 each map to their own type, and any larger count
                        // falls into the nine-picture type, so 12 images give GOODS_NINE_PICTURE.
                        if (imageList.size() == 1) {
                            // 一张图片
                            entity = new AdapterEntity(AdapterEntity.Type.GOODS_ONE_PICTURE.ordinal());
                        } else if (imageList.size() == 2) {
                            // 两张图片
                            entity = new AdapterEntity(AdapterEntity.Type.GOODS_TWO_PICTURE.ordinal());
                        } else if (imageList.size() == 3) {
                            // 3图
                            entity = new AdapterEntity(AdapterEntity.Type.GOODS_THREE_PICTURE.ordinal());
                        } else if (imageList.size() == 4) {
                            // 4图
                            entity = new AdapterEntity(AdapterEntity.Type.GOODS_FOUR_PICTURE.ordinal());
                        } else if (imageList.size() == 5) {
                            // 5图
                            entity = new AdapterEntity(AdapterEntity.Type.GOODS_FIVE_PICTURE.ordinal());
                        } else if (imageList.size() == 6) {
                            // 6图
                            entity = new AdapterEntity(AdapterEntity.Type.GOODS_SIX_PICTURE.ordinal());
                        } else if (imageList.size() == 7) {
                            // 7图
                            entity = new AdapterEntity(AdapterEntity.Type.GOODS_SEVEN_PICTURE.ordinal());
                        } else if (imageList.size() == 8) {
                            // 8图
                            entity = new AdapterEntity(AdapterEntity.Type.GOODS_EIGHT_PICTURE.ordinal());
                        } else {
                            // 9图
                            entity = new AdapterEntity(AdapterEntity.Type.GOODS_NINE_PICTURE.ordinal());
                        }
                    }
                    // The whole goods item goes with the list item whatever its type, including
                    // any images past the ninth.
                    entity.setGoods(goods);
                    adapterEntities.add(entity);
                }
            }
        }
        return adapterEntities;
    }
}
