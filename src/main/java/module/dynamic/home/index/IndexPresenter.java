/*
 * Loads one page of home-feed items on a background thread. It turns the server entities into
 * AdapterEntity rows, whose integer type picks a layout, and hands them to the view on the main
 * thread. One QueryObjReq is shared by every load: it carries the page number, which resetPage
 * rewinds, getData advances after a non-empty successful reply, and isRefresh reads. It also
 * carries a query map that getData fills with the user id. Follow toggling builds its own request
 * map and leaves paging untouched. Each subscription is added to the inherited composite
 * disposable.
 */
package module.dynamic.home.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.BaseResult;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsDetailImage;
import module.common.data.entiry.MerchantDynamic;
import module.common.data.entiry.UserInfo;
import module.common.data.entiry.Video;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.dynamic.DynamicRepository;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.shop.ShopRepository;
import module.common.data.respository.user.UserRepository;
import module.common.data.respository.video.VideoRepository;
import module.common.utils.LogUtils;
import module.dynamic.home.PageType;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {

    /**
     * This long-lived request holds the only paging state. getData reads its page number on both
     * threads, so a reset between request and reply marks that reply stale.
     */
    private QueryObjReq mReq;

    public IndexPresenter(Context context, IndexContract.View view) {
        super(context, view);
        mReq = new QueryObjReq();
        // This must run after mReq is created, because it writes into it.
        setLanguage();
    }

    /**
     * Replaces the query map with a fresh one holding only languageMarket, so any userId or isLike
     * entries put there by getData are dropped whenever this runs again.
     */
    protected void setLanguage() {
        mReq.setLanguageMarket(language);
        mReq.setCateLanguage(language);
        Map<String,Object> queryObj = new HashMap<>();
        queryObj.put("languageMarket",language);
        mReq.setQueryObj(queryObj);
    }

    @Override
    public void resetPage() {
        // Page 1 makes isRefresh return true, so the next getData result is treated as a fresh
        // list rather than an appended page.
        mReq.setPageNumber(1);
    }

    /**
     * 根据所选分类加载数据
     * @param pageType 所属分类
     */
    @Override
    public void getData(int pageType) {
        // Captured before the background work starts, so the reply can later be checked against a
        // reset or another load that moved the page in the meantime.
        final int requestPage = mReq.getPageNumber();
        Disposable disposable = Flowable.create((FlowableOnSubscribe<DataResult<List<AdapterEntity>>>) emitter -> {
            DataResult<List<AdapterEntity>> dataResult = new DataResult<>();

            UserInfo user = UserRepository.getInstance().getUserInfo();
            Map<String, Object> queryObj = mReq.getQueryObj();
            // The map is shared with other getData calls running on io threads, so the write is
            // done under its lock.
            synchronized (queryObj) { queryObj.put("userId",user.getUserId()); }

            // ATTENTION and DISCOVER use the same merchant-dynamic call and differ only in the
            // isLike filter below. A pageType that matches no branch emits a DataResult with none
            // of its fields set here.
            if (pageType == PageType.ATTENTION.getValue() || pageType == PageType.DISCOVER.getValue()){
                if (pageType == PageType.ATTENTION.getValue()) synchronized (queryObj) { queryObj.put("isLike",1); }
                DataResult<List<MerchantDynamic>> apiResult = DynamicRepository.getInstance().getMerchantDynamics(mReq, language);
                List<MerchantDynamic> dynamics = apiResult.getT();
                dataResult.setStatus(apiResult.getStatus());
                dataResult.setMessage(apiResult.getMessage());
                // The converters never return null: a null or empty server list becomes an empty
                // list.
                dataResult.setT(convertDynamicData(dynamics));
            }
            else if (pageType == PageType.NEW_GOODS.getValue() ){
                DataResult<List<Goods>> apiResult = GoodsRepository.getInstance().getNewGoodsList(mReq, language);
                dataResult.setStatus(apiResult.getStatus());
                dataResult.setMessage(apiResult.getMessage());
                dataResult.setT(convertGoodsData(apiResult.getT()));
            }
            else if (pageType == PageType.VIDEO.getValue() ){
                DataResult<List<Goods>> apiResult = VideoRepository.getInstance().getGoodsVideos(mReq, language);
                dataResult.setStatus(apiResult.getStatus());
                dataResult.setMessage(apiResult.getMessage());
                dataResult.setT(convertVideoData(apiResult.getT()));
            }
            // Exactly one item is emitted and then completion, so the subscriber runs once per
            // request.
            emitter.onNext(dataResult);
            emitter.onComplete();

        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    // The result arrives after a background call, and the view may be gone by
                    // then. A reply for a page that is no longer current is ignored.
                    if (mView!=null){
                        // This runs before the stale check, so the loading indicator hides even
                        // when the reply is then discarded.
                        mView.hideLoadingUI();
                        if (requestPage != mReq.getPageNumber()) return;
                        if (dataResult.getStatus() == 200){
                            List<AdapterEntity> data = dataResult.getT();
                            // This is called before the page number moves, so a view that asks
                            // isRefresh here still sees the page this data belongs to; a
                            // first-page reply reports true.
                            mView.getDataSuccess(data);

                            // Only a non-empty page advances paging. For example, page 1 with 10
                            // items moves it to 2, while an empty reply leaves it unchanged, so
                            // the next call asks for the same page again.
                            if (data!=null && !data.isEmpty()){
                                int pageNumber = mReq.getPageNumber();
                                mReq.setPageNumber(pageNumber+1);
                            }
                        }
                        else mView.getDataFail(dataResult.getMessage());
                    }
                });
        // Tracks the subscription so it can be disposed along with the presenter's others.
        mCompositeDisposable.add(disposable);

    }

    /**
     * Wraps each non-null goods item in a single VIDEO row, whatever its images; null input gives
     * an empty list.
     */
    private List<AdapterEntity> convertVideoData(List<Goods> data) {

        List<AdapterEntity> list = new ArrayList<>();
        if (data!=null && !data.isEmpty()){
            for (Goods g :data){
                if (g==null) continue;
                AdapterEntity entity = new AdapterEntity(AdapterEntity.Type.VIDEO.ordinal());
                entity.setGoods(g);
                list.add(entity);
            }
        }
        return list;
    }

    //区分图文商品类型
    private List<AdapterEntity> convertGoodsData(List<Goods> data) {
        List<AdapterEntity> list = new ArrayList<>();
        if (data!=null && !data.isEmpty()){
            for (Goods g :data){
                if (g==null) continue;
                AdapterEntity entity;
                // The image count picks the layout. None or null gives NOT_PICTURE, one to eight
                // map to the matching type, and nine or more all share NINE, so 12 images render
                // as GOODS_NINE_PICTURE. The type is stored as the enum ordinal, so reordering
                // AdapterEntity.Type changes these values.
                List<GoodsDetailImage> goodsImages = g.getGoodsImage();
                if (goodsImages==null || goodsImages.isEmpty()){
                    entity = new AdapterEntity(AdapterEntity.Type.GOODS_NOT_PICTURE.ordinal());
                }
                else if (goodsImages.size()==1) entity = new AdapterEntity(AdapterEntity.Type.GOODS_ONE_PICTURE.ordinal());
                else if (goodsImages.size()==2) entity = new AdapterEntity(AdapterEntity.Type.GOODS_TWO_PICTURE.ordinal());
                else if (goodsImages.size()==3) entity = new AdapterEntity(AdapterEntity.Type.GOODS_THREE_PICTURE.ordinal());
                else if (goodsImages.size()==4) entity = new AdapterEntity(AdapterEntity.Type.GOODS_FOUR_PICTURE.ordinal());
                else if (goodsImages.size()==5) entity = new AdapterEntity(AdapterEntity.Type.GOODS_FIVE_PICTURE.ordinal());
                else if (goodsImages.size()==6) entity = new AdapterEntity(AdapterEntity.Type.GOODS_SIX_PICTURE.ordinal());
                else if (goodsImages.size()==7) entity = new AdapterEntity(AdapterEntity.Type.GOODS_SEVEN_PICTURE.ordinal());
                else if (goodsImages.size()==8) entity = new AdapterEntity(AdapterEntity.Type.GOODS_EIGHT_PICTURE.ordinal());
                else entity = new AdapterEntity(AdapterEntity.Type.GOODS_NINE_PICTURE.ordinal());
                entity.setGoods(g);
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    public boolean isRefresh() {
        // True only before the first non-empty page has loaded or after resetPage.
        return mReq.getPageNumber() == 1;
    }

    /**
     * 更新关注状态
     * if (关注)-->取消关注 else-->关注
     * @param storeId 商家id
     * @param like    点击之前的状态
     */
    @Override
    public void updateAttentionStatus(String storeId, Integer like) {
        // Builds a new map rather than reusing mReq, so following a merchant changes neither the
        // feed's paging nor its query.
        Disposable disposable = Flowable.create((FlowableOnSubscribe<BaseResult>) emitter -> {

            LogUtils.i("storeId="+storeId+",like="+like);

            UserInfo user = UserRepository.getInstance().getUserInfo();
            Map<String, Object> queryObj = new HashMap<>();
            queryObj.put("userId",user.getUserId());
            queryObj.put("cateLanguage",language);
            queryObj.put("languageMarket", language);
            queryObj.put("likeUserId",user.getUserId());
            queryObj.put("merchantId",storeId);
            // Sends the opposite of the pre-click state: like 1 sends state 0, and any other value
            // sends 1. like must not be null, because comparing it with 1 unboxes it.
            if (like == 1) queryObj.put("state", 0);
            else queryObj.put("state", 1);

            BaseResult result = ShopRepository.getInstance().updateAttentionStatus(queryObj, language);
            emitter.onNext(result);
            emitter.onComplete();
            }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if (mView!=null){
                        // Success hands back the pre-click like value, which the view uses to flip
                        // its display; paging is not touched.
                        if (dataResult.getStatus() == 200) mView.updateAttentionSuccess(like);
                        else mView.updateAttentionFail(dataResult.getMessage());
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    //区分动态包含视频，还是不包含，还是包含图片的类型
    private List<AdapterEntity> convertDynamicData(List<MerchantDynamic> data) {

        List<AdapterEntity> list = new ArrayList<>();
        if (data!=null && !data.isEmpty()){
            for (MerchantDynamic d :data){
                if (d==null)continue;
                AdapterEntity entity;
                List<Video> merchantVideos = d.getMerchantVideos();
                // Videos take precedence: a dynamic with at least one video becomes DYNAMIC_VIDEO
                // whatever its goods count.
                if (merchantVideos == null || merchantVideos.isEmpty()){
                   //没有视频，再根据 d.getGoodsList() 的数量来判断
                    List<Goods> goodsList = d.getGoodsList();
                    // Without videos, the number of linked goods picks the layout, capped at nine.
                    // For example, 3 goods gives DYNAMIC_THREE_PICTURE and 11 gives
                    // DYNAMIC_NINE_PICTURE.
                    if (goodsList == null || goodsList.isEmpty()){
                        entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_NOT_PICTURE.ordinal());
                    }
                    else if (goodsList.size() == 1) entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_ONE_PICTURE.ordinal());
                    else if (goodsList.size() == 2) entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_TWO_PICTURE.ordinal());
                    else if (goodsList.size() == 3) entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_THREE_PICTURE.ordinal());
                    else if (goodsList.size() == 4) entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_FOUR_PICTURE.ordinal());
                    else if (goodsList.size() == 5) entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_FIVE_PICTURE.ordinal());
                    else if (goodsList.size() == 6) entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_SIX_PICTURE.ordinal());
                    else if (goodsList.size() == 7) entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_SEVEN_PICTURE.ordinal());
                    else if (goodsList.size() == 8) entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_EIGHT_PICTURE.ordinal());
                    else entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_NINE_PICTURE.ordinal());

                }else entity = new AdapterEntity(AdapterEntity.Type.DYNAMIC_VIDEO.ordinal());
                entity.setDynamic(d);
                list.add(entity);
            }
        }
        // Null input, empty input, or a list of only null entries all yield an empty list.
        return list;
    }

}
