/*
 * Loads a category's goods into the view page by page, keeping the language, filters and page
 * number in one request object. getGoodsList fills that request and queries on an io thread, then
 * handles the result on the main thread. It moves to the next page after a successful non-empty
 * batch, and resetPage, isRefresh and hasNextPage read or reset that same counter.
 */
package module.goods.category.list.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.type.GoodsListType;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {
    /**
     * Shared by every call, so its page number and query values carry over, and each load sends
     * whatever page it currently holds.
     */
    private QueryObjReq mReq = new QueryObjReq();

    public IndexPresenter(Context context, IndexContract.View view) {
        super(context, view);
    }

    @Override
    public void setGoodsType(int goodsListType) {
        // Only the two listed types write actType (3 for group buying, 2 for low price). Any other
        // value leaves the query map as it was.
        Map<String, Object> queryObj = mReq.getQueryObj();
        if (goodsListType == GoodsListType.GROUP_BUYING.getValue()) {
            // 团购
            queryObj.put("actType", 3);
        } else if (goodsListType == GoodsListType.LOW_PRICE.getValue()) {
            // 特惠
            queryObj.put("actType", 2);
        }
    }

    @Override
    public void getGoodsList(String cateId) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<List<Goods>>>) emitter -> {
            mReq.setLanguageMarket(language);
            mReq.setCateLanguage(language);

            Map<String, Object> queryObj = mReq.getQueryObj();
            queryObj.put("state", 1);
            queryObj.put("languageMarket", language);
            queryObj.put("cateId", cateId);

            emitter.onNext(GoodsRepository.getInstance().getGroupBuying(mReq, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        mView.hideLoadingUI();
                        if (result.getStatus() == 200) {
                            List<Goods> goodsList = result.getT();
                            // The view is told before the page advances, so isRefresh() called
                            // from getGoodsListSuccess still reports whether this batch was page
                            // 1.
                            mView.getGoodsListSuccess(goodsList);
                            // An empty or null batch is still passed to the view but keeps the
                            // page, so the next call asks for the same page again.
                            if (goodsList != null && !goodsList.isEmpty()) {
                                int pageNumber = mReq.getPageNumber();
                                mReq.setPageNumber(pageNumber + 1);
                            }
                        } else {
                            mView.getGoodsListFail(result.getMessage());
                        }
                    }
                }));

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
    public boolean hasNextPage(int size) {
        // A full batch suggests more remain. With a page size of 10, a batch of 10 gives true and
        // a batch of 7 gives false.
        return size >= mReq.getPageSize();
    }
}
