/*
 * Runs the goods detail screen's network actions, each as a single-item Flowable whose work runs
 * on an io thread and whose result reaches the view on the main thread. Every subscription is
 * added to the inherited composite disposable, and results are ignored when mView is null. Adding
 * to the cart and collecting report success only on status 200; otherwise they pass the server
 * message to the fail callback. Recording a browse ignores its outcome.
 */
package module.goods.detail;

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
import module.common.data.entiry.UserInfo;
import module.common.data.request.AddShoppingCartReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.data.respository.shoppingcart.ShoppingCartRepository;
import module.common.data.respository.user.UserRepository;
import module.common.status.CollectStatus;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailContract.View> implements GoodsDetailContract.Presenter {

    private String videoUrl;
    protected List<GoodsDetailImage> banners = new ArrayList<>();


    public GoodsDetailPresenter(Context context, GoodsDetailContract.View view) {
        super(context, view);
    }

    /**
     * The goods is read inside the io-thread lambda, so its id and act id are taken when the
     * request runs, not when this method is called.
     */
    @Override
    public void addShoppingCart(Goods goods, String goodsSkuId, int buyCount) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<String>>) emitter -> {
            AddShoppingCartReq req = new AddShoppingCartReq();
            req.setGoodsId(goods.getGoodsId());
            req.setActId(goods.getActId());
            req.setBuyCount(buyCount);
            req.setGoodsSkuId(goodsSkuId);
            emitter.onNext(ShoppingCartRepository.getInstance().addShoppingCart(req, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            mView.addShoppingCartSuccess(result.getMessage());
                        } else {
                            mView.addShoppingCartFail(result.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void collectGoods(int goodsStatus, String goodsId) {
        // The loading view is shown before the request starts and is hidden when a result or an
        // error arrives.
        mView.showLoadingView();
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<String>>) emitter -> {
            UserInfo userInfo = UserRepository.getInstance().getUserInfo();
            Map<String, Object> map = new HashMap<>();
            map.put("languageMarket", language);
            map.put("cateLanguage", language);
            map.put("goodsId", goodsId);
            // Reads the user id from the stored user info at the moment the request runs on the io
            // thread.
            map.put("userId", userInfo.getUserId());
            // The status picks the call: a value equal to the YET_COLLECT ordinal collects the
            // goods, and any other value cancels the collection. The same map is sent either way.
            emitter.onNext(CollectStatus.YET_COLLECT.ordinal() == goodsStatus
                    ? GoodsRepository.getInstance().collect(map, language)
                    : GoodsRepository.getInstance().cancelCollect(map, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        mView.hideLoadingView();
                        if (result.getStatus() == 200) {
                            // The original goodsStatus is passed back unchanged so the view can
                            // tell which of the two actions succeeded.
                            mView.collectGoodsSuccess(goodsStatus, result.getMessage());
                        } else {
                            mView.collectGoodsFail(result.getMessage());
                        }
                    }
                }, throwable -> {
                    // A thrown error only clears the loading view; collectGoodsFail is not called
                    // on this path.
                    if (mView != null) {
                        mView.hideLoadingView();
                    }
                }));
    }

    @Override
    public void addBrowseRecord(String goodsId) {
        // Fire-and-forget: the repository's return value is not used, the emitted true only
        // completes the stream, and both the result and any error are ignored.
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<Boolean>) emitter -> {
            GoodsRepository.getInstance().addBrowseRecord(goodsId, language);
            emitter.onNext(true);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, throwable -> {
                }));
    }
}
