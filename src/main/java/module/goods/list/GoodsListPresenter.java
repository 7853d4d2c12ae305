/*
 * Loads the goods list screen page by page for one of several list types, off the main thread. One
 * QueryObjReq, built in the constructor, holds the page number and query map for every call, so
 * getData, resetPage and isRefresh all share that paging state. getData picks the repository call
 * by type, turns goods or videos into GoodsEntity items, and on the main thread delivers them and
 * advances the page. Call resetPage before getData to load from the first page again.
 */
package module.goods.list;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.entiry.Video;
import module.common.data.request.QueryObjReq;
import module.common.data.response.GoodsListResp;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.video.VideoRepository;
import module.common.type.GoodsListType;
import module.common.type.GoodsType;

/**
 * 商品列表Presenter
 */
public class GoodsListPresenter extends BasePresenter<GoodsListContract.View> implements GoodsListContract.Presenter {

    /**
     * The query map is reused, so keys put for one type, such as state and actType, stay in it for
     * later calls with another type.
     */
    private QueryObjReq mReq;

    public GoodsListPresenter(Context context, GoodsListContract.View view) {
        super(context, view);
        mReq = new QueryObjReq();
        mReq.setQueryObj(new HashMap<>());
        mReq.setCateLanguage(language);
        mReq.setLanguageMarket(language);
    }

    @Override
    public void getData(int type) {
        // Captured before the async work so the result can be matched against the page still
        // current when it returns.
        final int reqPage = mReq.getPageNumber();
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<List<GoodsEntity>>>) emitter -> {
            Map<String, Object> params = mReq.getQueryObj();
            params.put("languageMarket", language);
            DataResult<List<GoodsEntity>> dataResult = new DataResult<>();

            // Each list type has its own endpoint; an unmatched type emits the empty DataResult
            // untouched.
            if (type == GoodsListType.GROUP_BUYING.getValue()) {
                params.put("state", 1);
                params.put("actType", 3);
                DataResult<List<Goods>> result = GoodsRepository.getInstance().getGroupBuying(mReq, language);
                // Every goods-based branch converts with the GROUP_GOODS entity type, whatever the
                // list type.
                dataResult.setT(DataConvertHelper.goodsToGoodsEntity(GoodsEntity.Type.GROUP_GOODS.ordinal(), result.getT()));
                dataResult.setMessage(result.getMessage());
                dataResult.setStatus(result.getStatus());

            } else if (type == GoodsListType.VIDEO.getValue()) {
                // Asks for 50 chosen videos without mReq, so the page number has no effect on what
                // is fetched.
                DataResult<List<Video>> result = VideoRepository.getInstance().getChoicenessVideo(50, language);
                dataResult.setT(DataConvertHelper.videoToGoodsEntity(result.getT()));
                dataResult.setMessage(result.getMessage());
                dataResult.setStatus(result.getStatus());

            } else if (type == GoodsListType.HOT_SALE.getValue()) {
                DataResult<List<Goods>> result = GoodsRepository.getInstance().getSaleGoodsListByParams(mReq, language);
                dataResult.setT(DataConvertHelper.goodsToGoodsEntity(GoodsEntity.Type.GROUP_GOODS.ordinal(), result.getT()));
                dataResult.setMessage(result.getMessage());
                dataResult.setStatus(result.getStatus());

            } else if (type == GoodsListType.NEW_GOODS.getValue()) {
                DataResult<List<Goods>> result = GoodsRepository.getInstance().getNewGoodsList(mReq, language);
                dataResult.setT(DataConvertHelper.goodsToGoodsEntity(GoodsEntity.Type.GROUP_GOODS.ordinal(), result.getT()));
                dataResult.setMessage(result.getMessage());
                dataResult.setStatus(result.getStatus());

            } else if (type == GoodsListType.MERCHANT.getValue()) {
                DataResult<List<Goods>> result = GoodsRepository.getInstance().getGoldMerchantGoods(mReq, language);
                dataResult.setT(DataConvertHelper.goodsToGoodsEntity(GoodsEntity.Type.GROUP_GOODS.ordinal(), result.getT()));
                dataResult.setMessage(result.getMessage());
                dataResult.setStatus(result.getStatus());

            } else if (type == GoodsListType.TIME_LIMIT.getValue()) {
                DataResult<List<Goods>> result = GoodsRepository.getInstance().getOntimeGoods(mReq, language);
                dataResult.setT(DataConvertHelper.goodsToGoodsEntity(GoodsEntity.Type.GROUP_GOODS.ordinal(), result.getT()));
                dataResult.setMessage(result.getMessage());
                dataResult.setStatus(result.getStatus());

            } else if (type == GoodsListType.HISTORY.getValue()) {
                DataResult<List<Goods>> result = GoodsRepository.getInstance().getHistoryVisitGoods(mReq, language);
                dataResult.setT(DataConvertHelper.goodsToGoodsEntity(GoodsEntity.Type.GROUP_GOODS.ordinal(), result.getT()));
                dataResult.setMessage(result.getMessage());
                dataResult.setStatus(result.getStatus());

            } else if (type == GoodsListType.SECKILL.getValue()) {
                // Today's seckill goods that have begun, asked for as the seckill list asks.
                params.put("actType", GoodsType.SECKILL.getValue());
                params.put("isTomorrow", 0);
                params.put("isBegin", 1);
                params.put("state", 1);
                DataResult<GoodsListResp> result = GoodsRepository.getInstance().getActivityGoodsList(mReq, language);
                // Each level of the response may be null; a missing page hands null rows to the
                // converter.
                CommonListResp<Goods> page = result.getT() == null ? null : result.getT().getData();
                dataResult.setT(DataConvertHelper.goodsToGoodsEntity(GoodsEntity.Type.GROUP_GOODS.ordinal(), page == null ? null : page.getRows()));
                dataResult.setMessage(result.getMessage());
                dataResult.setStatus(result.getStatus());

            }
            emitter.onNext(dataResult);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // If resetPage ran while this request was in flight, the page numbers differ
                    // and the stale result is dropped, loading UI included. Example: page 3 is
                    // requested, the user refreshes to page 1, and the page-3 reply is ignored.
                    if(null != mView && reqPage == mReq.getPageNumber()){
                        mView.hideLoadingUI();

                        if (result.getStatus() == 200) {
                            List<GoodsEntity> data = result.getT();
                            mView.getDataSuccess(data);

                            // The page advances only on non-empty data, so an empty page leaves
                            // the number as it is and the next call asks for that page again.
                            if (data != null && !data.isEmpty()) {
                                int page = mReq.getPageNumber();
                                mReq.setPageNumber(++page);
                            }

                        } else {
                            mView.getDataFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public boolean isRefresh() {
        // True while the next request will be for page 1, e.g. right after resetPage and before
        // any non-empty page has come back.
        return (mReq.getPageNumber() == 1);
    }

    @Override
    public void resetPage() {
        mReq.setPageNumber(1);
    }
}
