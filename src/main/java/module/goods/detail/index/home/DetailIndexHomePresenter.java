/*
 * Loads the data of the goods detail home screen off the main thread and hands each result to the
 * view. Every public method wraps one blocking repository call in a one-item Flowable that runs on
 * the io scheduler, is observed on the Android main thread, and is added to mCompositeDisposable.
 * Results reach the view only while mView is non-null, and most are split by status 200 into a
 * success or fail callback. getGoodsDetail also sorts the goods images into the banners, details
 * and videoUrl fields, which the view then receives.
 */
package module.goods.detail.index.home;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsDetailImage;
import module.common.data.entiry.GoodsSkuAttribute;
import module.common.data.entiry.GoodsSkuAttributeValue;
import module.common.data.entiry.Shop;
import module.common.data.entiry.SpellGroup;
import module.common.data.request.AddShoppingCartReq;
import module.common.data.request.QueryObjReq;
import module.common.data.response.GoodsListResp;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.shop.ShopRepository;
import module.common.data.respository.shoppingcart.ShoppingCartRepository;
import module.common.type.GoodsImageType;
import module.common.type.GoodsType;
import module.goods.detail.DetailMultiEntity;

/**
 *  商品详情首页Presenter
 */
public class DetailIndexHomePresenter extends BasePresenter<DetailIndexHomeContract.View> implements DetailIndexHomeContract.Presenter {

    /**
     * The view receives this very list, which a later getGoodsDetail clears and refills on the io
     * thread.
     */
    protected List<GoodsDetailImage> banners = new ArrayList<>();
    protected List<GoodsDetailImage> details = new ArrayList<>();
    /**
     * Url of the last video-type image in the most recently sorted image list, or null when that
     * list had none.
     */
    private String videoUrl;

    public DetailIndexHomePresenter(Context context, DetailIndexHomeContract.View view) {
        super(context, view);
    }

    @Override
    public void getGoodsDetail(String goodsId, String actId) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<Goods>>) emitter -> {
            DataResult<Goods> result = GoodsRepository.getInstance().getGoodsDetail(goodsId, actId, language);
            Goods goods = result.getT();
            List<GoodsDetailImage> images = new ArrayList<>();
            if (goods != null) {
                images = goods.getGoodsImages();
                // When goods or its image list is null, banners, details and videoUrl keep what
                // the previous load left and are still passed to the view below.
                if (images != null) {
                    banners.clear();
                    details.clear();
                    videoUrl = null;
                    // Each image goes by its type value: banner and detail images keep their
                    // order, a later video replaces an earlier one, and any other type is dropped.
                    // Example: types BANNER, DETAIL, BANNER, VIDEO give two banners, one detail
                    // and that video's url.
                    for (GoodsDetailImage image : images) {
                        if (image.getType() == GoodsImageType.BANNER.getValue()) {
                            banners.add(image);
                        } else if (image.getType() == GoodsImageType.DETAIL.getValue()) {
                            details.add(image);
                        } else if (image.getType() == GoodsImageType.VIDEO.getValue()) {
                            videoUrl = image.getUrl();
                        }
                    }
                }
            }

            // The whole DataResult goes on so status and message can be checked on the main
            // thread; exactly one item is emitted before completion.
            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != mView) {
                        // Only status 200 counts as success; any other status sends the server
                        // message to the fail callback.
                        if (result.getStatus() == 200) {
                            // The three image fields were filled on the io thread before onNext,
                            // so they are complete here; result.getT() is passed even if null.
                            mView.getGoodsDetailSuccess(result.getT(), banners, videoUrl, details);
                        } else {
                            mView.getGoodsDetailFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void getShopInfo(String shopId) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<Shop>>) emitter -> {
            DataResult<Shop> result = ShopRepository.getInstance().getShopInfo(shopId, language);
            emitter.onNext(result);
            emitter.onComplete();

        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != mView) {
                        // No status check here: the view gets whatever result.getT() holds, null
                        // included.
                        mView.getShopInfoResult(result.getT());
                    }
                }));
    }

    @Override
    public void resetSkuData(Goods goods) {
        // The Boolean outcome goes to an empty consumer, so callers get no signal when the reset
        // ends.
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<Boolean>) emitter -> {
            boolean success = false;
            if (goods != null) {
                List<GoodsSkuAttribute> attributes = goods.getAttrList();
                if (attributes != null) {
                    for (GoodsSkuAttribute attribute : attributes) {
                        if (attribute != null) {
                            List<GoodsSkuAttributeValue> values = attribute.getItems();
                            if (values != null && !values.isEmpty()) {
                                for (GoodsSkuAttributeValue value : values) {
                                    if (value != null) {
                                        // Both flags are cleared in place on the goods object the
                                        // caller holds; null attributes and null values are
                                        // skipped.
                                        value.setSelected(false);
                                        value.setEnable(false);
                                    }
                                }
                            }
                        }
                    }
                    // success becomes true whenever the attribute list exists, even an empty one;
                    // a null goods or list leaves it false.
                    success = true;
                }
            }

            emitter.onNext(success);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {}));
    }

    @Override
    public void getSeckillData(String goodsId) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<DetailMultiEntity>>) emitter -> {
            // Carries the status and message of the list call together with the single
            // DetailMultiEntity built below.
            DataResult<DetailMultiEntity> data = new DataResult<>();
            QueryObjReq req = new QueryObjReq();
            req.setLanguageMarket(language);
            req.setPageSize(1);
            req.setCateLanguage(language);
            HashMap<String, Object> params = new HashMap<>();
            params.put("languageMarket", language);
            params.put("actType", GoodsType.SECKILL.getValue());
            // goodsId must parse as a long, e.g. "1024" becomes 1024L; a non-numeric id makes
            // Long.valueOf throw inside the emitter.
            params.put("goodsId", Long.valueOf(goodsId));
            params.put("state", 1);
            req.setQueryObj(params);
            DataResult<GoodsListResp> result = GoodsRepository.getInstance().getActivityGoodsList(req, language);
            data.setStatus(result.getStatus());
            data.setMessage(result.getMessage());

            // The item is always of SECKILL type and is sent even when no row matches, in which
            // case its seckill goods and response time stay unset.
            DetailMultiEntity item = new DetailMultiEntity(DetailMultiEntity.Type.SECKILL.ordinal());
            GoodsListResp resp = result.getT();
            if (resp != null) {
                CommonListResp<Goods> list = resp.getData();
                if (list != null) {
                    List<Goods> goodsList = list.getRows();
                    if (goodsList != null && !goodsList.isEmpty()) {
                        item.setSeckill(goodsList.get(0));
                        // The response time comes from the list response, not from the goods row.
                        item.setResponseTime(resp.getResponseTime());
                    }
                }
            }

            data.setT(item);
            emitter.onNext(data);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != mView) {
                        if (result.getStatus() == 200) {
                            mView.getSeckillDataSuccess(result.getT());
                        } else {
                            // Failure reuses getGoodsDetailFail, so the view gets no separate
                            // seckill failure callback.
                            mView.getGoodsDetailFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void addShoppingCart(Goods goods, String skuId, int buyCount) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<String>>) emitter -> {
            AddShoppingCartReq req = new AddShoppingCartReq();
            // goods must be non-null; its goods id and activity id, with skuId and buyCount,
            // describe what goes into the cart.
            req.setGoodsId(goods.getGoodsId());
            req.setActId(goods.getActId());
            req.setBuyCount(buyCount);
            req.setGoodsSkuId(skuId);
            req.setCateLanguage(language);
            req.setLanguageMarket(language);
            DataResult<String> result = ShoppingCartRepository.getInstance().addShoppingCart(req, language);
            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (null != mView) {
                        if (result.getStatus() == 200) {
                            // On success the view gets the server's message, not a cart entity.
                            mView.addShoppingCartSuccess(result.getMessage());
                        } else {
                            mView.addShoppingCartFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void getSpellGroupList(String goodsId, String actId) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<List<SpellGroup>>>) emitter -> {
            Map<String, Object> maps = new HashMap<>();
            maps.put("languageMarket", language);
            maps.put("cateLanguage", language);
            maps.put("goodsId", goodsId);
            maps.put("actId", actId);
            DataResult<List<SpellGroup>> result = GoodsRepository.getInstance().getSpellGroupList(maps, language);
            List<SpellGroup> groups = result.getT();
            if (groups != null && !groups.isEmpty()) {
                // Sorts in place by create time, newest first, because o2 is compared with o1;
                // e.g. times 1, 3, 2 become 3, 2, 1. Every group needs a non-null create time,
                // since any of them may be the receiver of compareTo.
                Collections.sort(groups, (o1, o2) -> o2.getCreateTime().compareTo(o1.getCreateTime()));
            }

            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if(null != mView) {
                        if (result.getStatus() == 200) {
                            mView.getSpellGroupListSuccess(result.getT());
                        } else {
                            mView.getSpellGroupListFail(result.getMessage());
                        }
                    }
                }));
    }
}
