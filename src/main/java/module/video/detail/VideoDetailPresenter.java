/*
 * Loads data for the video detail screen through several repositories. Each call is wrapped in a
 * one-item Flowable produced on the io scheduler and consumed on the main thread. Goods and
 * merchant lookups build a QueryObjReq keyed by id and report only the first list element; a
 * non-200 status, a null list and an empty list all count as failure. The praise update sends the
 * current user's id with the media id, and the browse record is sent without any view callback.
 * Every consumer checks that the view is still attached, and every subscription is added to the
 * inherited composite disposable.
 */
package module.video.detail;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.entiry.MerchantDynamic;
import module.common.data.entiry.UserInfo;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.dynamic.DynamicRepository;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.live.LiveRepository;
import module.common.data.respository.user.UserRepository;
import module.common.data.respository.video.VideoRepository;

public class VideoDetailPresenter extends BasePresenter<VideoDetailContract.View> implements VideoDetailContract.Presenter {

    public VideoDetailPresenter(Context context, VideoDetailContract.View view) {
        super(context, view);
    }

    @Override
    public void getGoodsDetail(String goodsId) {
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<List<Goods>>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<List<Goods>>> e) throws Exception {
                QueryObjReq queryObjReq = new QueryObjReq();
                // The inherited language value is set as both the market and category language on
                // the request, and again as languageMarket inside the query map below.
                queryObjReq.setLanguageMarket(language);
                queryObjReq.setCateLanguage(language);

                HashMap<String, Object> queryObj = new HashMap<>();
                queryObj.put("id", goodsId);
                queryObj.put("languageMarket", language);
                queryObjReq.setQueryObj(queryObj);

                // Goods details come from the video repository's goods video query, filtered here
                // by the single id.
                DataResult<List<Goods>> dataResult = VideoRepository.getInstance().getGoodsVideos(queryObjReq,language);
                e.onNext(dataResult);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataResult<List<Goods>>>() {
            @Override
            public void accept(DataResult<List<Goods>> result) throws Exception {
                if (mView!=null){
                    // Example: status 200 with two goods reports only the first. Status 200 with
                    // an empty or null list, or any other status, calls getGoodsDetailFail with
                    // the result message.
                    if (result.getStatus()==200){
                        List<Goods> data = result.getT();
                        if (data!=null){
                            if (!data.isEmpty()){
                                mView.getGoodsDetailSuccess(data.get(0));
                            }else {
                                mView.getGoodsDetailFail(result.getMessage());
                            }
                        }else {
                            mView.getGoodsDetailFail(result.getMessage());
                        }
                    }else {
                        mView.getGoodsDetailFail(result.getMessage());
                    }
                }
            }
        }));
    }

    @Override
    public void updatePraiseStatus(final String mediaId) {
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<String>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<String>> e) throws Exception {
                // The user id is taken from UserRepository.getUserInfo() at request time, on the
                // io thread.
                UserInfo userInfo = UserRepository.getInstance().getUserInfo();

                Map<String, Object> query = new HashMap<>();
                query.put("userId", userInfo.getUserId());
                query.put("cateLanguage", language);
                query.put("languageMarket", language);
                query.put("mediaId", mediaId);

                // The request does not say whether praise is turned on or off, only which user and
                // media it concerns; the view learns only success or failure.
                DataResult<String> dataResult = LiveRepository.getInstance().updatePraiseStatus(query, language);
                e.onNext(dataResult);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataResult<String>>() {
            @Override
            public void accept(DataResult<String> result) throws Exception {
                if (mView!=null){
                    if (result.getStatus()==200){
                        mView.updatePraiseSuccess();
                    }else {
                        mView.updatePraiseFail(result.getMessage());
                    }
                }
            }
        }));
    }

    @Override
    public void getMerchantDetail(final String merchantId) {
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<DataResult<List<MerchantDynamic>>>() {
            @Override
            public void subscribe(FlowableEmitter<DataResult<List<MerchantDynamic>>> e) throws Exception {
                // Built the same way as in getGoodsDetail, with the merchant id as the query id.
                QueryObjReq queryObjReq = new QueryObjReq();
                queryObjReq.setLanguageMarket(language);
                queryObjReq.setCateLanguage(language);

                HashMap<String, Object> queryObj = new HashMap<>();
                queryObj.put("id", merchantId);
                queryObj.put("languageMarket", language);
                queryObjReq.setQueryObj(queryObj);

                // Merchant details come from the dynamics list, and the consumer below takes its
                // first entry.
                DataResult<List<MerchantDynamic>> dataResult = DynamicRepository.getInstance().getMerchantDynamics(queryObjReq,language);
                e.onNext(dataResult);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DataResult<List<MerchantDynamic>>>() {
            @Override
            public void accept(DataResult<List<MerchantDynamic>> result) throws Exception {
                if (mView!=null){
                    if (result.getStatus()==200){
                        List<MerchantDynamic> data = result.getT();
                        if (data!=null){
                            if (!data.isEmpty()){
                                // Same three failure cases as goods detail: a non-200 status, a
                                // null list or an empty list.
                                mView.getMerchantDetailSuccess(data.get(0));
                            }else {
                                mView.getMerchantDetailFail(result.getMessage());
                            }
                        }else {
                            mView.getMerchantDetailFail(result.getMessage());
                        }
                    }else {
                        mView.getMerchantDetailFail(result.getMessage());
                    }
                }
            }
        }));
    }

    @Override
    public void addBrowseRecord(final String goodsId) {
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                // The repository's return value is not used; true is emitted once the call
                // returns.
                GoodsRepository.getInstance().addBrowseRecord(goodsId,language);

                e.onNext(true);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            // The empty consumer only completes the subscription; the view is not told whether the
            // record was added.
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }));
    }
}
