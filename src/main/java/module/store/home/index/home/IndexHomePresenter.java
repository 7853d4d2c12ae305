/*
 * Loads a store's banners and splits a goods list into two groups by tag, doing the work on the io
 * scheduler and calling the view back on the Android main thread. Each request's subscription is
 * added to the composite disposable inherited from BasePresenter. The view is checked for null
 * before every callback, so results that arrive after it is gone are dropped.
 */
package module.store.home.index.home;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Banner;
import module.common.data.entiry.Goods;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.shop.ShopRepository;
import module.common.type.GoodsTagType;
import module.common.utils.LogUtils;

public class IndexHomePresenter extends BasePresenter<IndexHomeContract.View> implements IndexHomeContract.Presenter {

    private QueryObjReq req = new QueryObjReq();

    public IndexHomePresenter(Context context, IndexHomeContract.View view) {
        super(context, view);
    }

    @Override
    public void getStoreBanners(String storeId) {

        // The repository call sits inside the emitter, so it runs on the io thread chosen by
        // subscribeOn below; exactly one item is emitted before completion.
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<List<Banner>>>) emitter -> {
            DataResult<List<Banner>> result = ShopRepository.getInstance().getBanners(storeId, language);

            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    if (mView != null) {
                        // Only the payload reaches the view; the DataResult status is not checked
                        // here.
                        mView.getStoreBannersResult(result.getT());
                    }

                }));
    }

    @Override
    public void filtrateGoods(List<Goods> goodsList) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<List<List<Goods>>>) emitter -> {
            // Null or empty input produces an empty outer list rather than two empty groups, so
            // the view must handle size 0 as well as size 2.
            List<List<Goods>> listAll = new ArrayList<>();

            if (goodsList != null && !goodsList.isEmpty()) {
                List<Goods> allList = new ArrayList<>();
                List<Goods> storeList = new ArrayList<>();

                for (Goods goods : goodsList) {
                    if (goods != null) {
                        // Goods whose tag matches neither ALL nor HOME fall into no group and are
                        // dropped, though their tag is still logged below.
                        if (goods.getGoodsTag().equals(GoodsTagType.ALL.getValue())) {
                            allList.add(goods);
                        } else if (goods.getGoodsTag().equals(GoodsTagType.HOME.getValue())) {
                            storeList.add(goods);
                        }

                        LogUtils.i("goodTag=" + goods.getGoodsTag());
                    }
                }

                // Index 0 always holds ALL-tagged goods and index 1 HOME-tagged goods; tags [ALL,
                // HOME, ALL, other] give [[g1, g3], [g2]].
                listAll.add(allList);
                listAll.add(storeList);
            }

            emitter.onNext(listAll);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        mView.filtrateGoodsResult(result);
                    }
                }));
    }

    private String formatDate(Integer date) {

        if (date > 9) {
            return date.toString();
        } else {
            return "0" + date;
        }
    }
}
