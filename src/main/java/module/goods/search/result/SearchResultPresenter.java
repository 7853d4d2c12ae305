/*
 * Holds one CateGooodsListReq for the screen's lifetime. The sort and filter setters change its
 * query, and search sends it from the io thread. After each successful non-empty page, search
 * moves the page number forward, so callers use resetPage to start again at page 1.
 * getSkuFiltrateData fetches SKU attributes and their values separately. It groups each attribute
 * with its matching values and a preview of at most three, then delivers the groups to the view on
 * the main thread.
 */
package module.goods.search.result;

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
import module.common.data.entiry.Goods;
import module.common.data.entiry.SkuAttribute;
import module.common.data.entiry.SkuAttributeValue;
import module.common.data.request.CateGooodsListReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.type.SortType;
import module.goods.search.filtrate.FiltrateEntity;

public class SearchResultPresenter extends BasePresenter<SearchResultContract.View> implements SearchResultContract.Presenter {
    /**
     * This shared request carries the page number and query from one search to the next, so paging
     * and filters persist until they are reset or replaced.
     */
    private CateGooodsListReq req = new CateGooodsListReq();
    //是否单列显示
    private boolean isSingle = false;
    public SearchResultPresenter(Context context, SearchResultContract.View view) {
        super(context, view);

        // Setting an empty query here means search and the setters that call getQueryObj() find an
        // object from the first call on.
        req.setQueryObj(new CateGooodsListReq.QueryObj());
        req.setLanguageMarket(language);
        req.setCateLanguage(language);
    }

    @Override
    public void search(String keyword) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<List<Goods>>>) emitter -> {
            // The current query is changed in place, so any sort or filter chosen earlier stays.
            // Only the keyword and market language are overwritten on each call.
            CateGooodsListReq.QueryObj query = req.getQueryObj();
            query.setGoodsTitle(keyword);
            query.setLanguageMarket(language);
            req.setQueryObj(query);
            emitter.onNext(GoodsRepository.getInstance().getGoodsListByParams(req, language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView == null) {
                        return;
                    }
                    // hideUI runs before the status check, so it happens on success and on failure
                    // alike.
                    mView.hideUI();
                    // Only status 200 counts as success. Any other status sends the server message
                    // to searchFail and leaves the page number unchanged, so a retry asks for the
                    // same page.
                    if (result.getStatus() == 200) {
                        List<Goods> goodsList = result.getT();
                        mView.searchSuccess(goodsList);
                        // only advance the page when this one returned data
                        if (goodsList != null && !goodsList.isEmpty()) {
                            // For example, if page 1 returns 20 goods, the next search requests
                            // page 2. If page 2 comes back empty, it stays at 2.
                            req.setPageNumber(req.getPageNumber() + 1);
                        }
                    } else {
                        mView.searchFail(result.getMessage());
                    }
                }));
    }

    @Override
    public void getSkuFiltrateData(String goodsId) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<List<FiltrateEntity>> ) emitter -> {
            List<FiltrateEntity> list = new ArrayList<>();
            // The two repository calls run one after the other on the io thread, and both use the
            // same goods id and language.
            DataResult<List<SkuAttribute>> skuAttrResult = GoodsRepository.getInstance().getSkuAttributes(goodsId, language);
            DataResult<List<SkuAttributeValue>> skuAttrValueResult = GoodsRepository.getInstance().getSkuAttributeValues(goodsId, language);
            List<SkuAttribute> skuAttributes = skuAttrResult.getT();
            List<SkuAttributeValue> skuAttributeValues = skuAttrValueResult.getT();
            // If either list is null, no groups are built and an empty list reaches the view.
            if (skuAttributes != null && skuAttributeValues != null) {
                for (SkuAttribute attr : skuAttributes) {
                    if (attr != null) {
                        FiltrateEntity e = new FiltrateEntity();
                        e.setAttribute(attr);
                        List<SkuAttributeValue> values = new ArrayList<>();
                        // Every attribute scans the whole value list and keeps values whose
                        // skuAttrId equals its own, in their original order. Null values are
                        // skipped.
                        for (int i = 0; i < skuAttributeValues.size(); i ++) {
                            SkuAttributeValue v = skuAttributeValues.get(i);
                            if (v!= null && v.getSkuAttrId().equals(attr.getSkuAttrId())) {
                                values.add(v);
                            }
                        }
                        e.setValues(values);
                        list.add(e);
                    }
                }
            }
            // keep the first three values of each attribute for the collapsed view
            for(FiltrateEntity e : list) {
                List<SkuAttributeValue> values = new ArrayList<>();
                List<SkuAttributeValue> skuAttributeValueList =e.getValues();
                // This keeps at most the first three values. For example, five values leave
                // indices 0 to 2, and two values are both kept.
                for (int i = 0; i < skuAttributeValueList.size(); i ++) {
                    if (i < 3) {
                        values.add(skuAttributeValueList.get(i));
                    }
                }
                e.setThreeValues(values);
            }
            emitter.onNext(list);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(strings -> {
                    if (mView != null) {
                        mView.getSkuFiltrateDataResult(strings);
                    }
                }));

    }

    @Override
    public void resetPage() {
        // After this call, isFirstLoad returns true until a successful search returns a non-empty
        // page.
        req.setPageNumber(1);
    }

    @Override
    public boolean isFirstLoad() {
        // This tests only the stored page number, so it is true whenever the next request will be
        // for page 1.
        return req.getPageNumber() == 1;
    }

    @Override
    public void setSingle(boolean single) {
        this.isSingle = single;
    }

    @Override
    public boolean isSingle() {
        return isSingle;
    }

    @Override
    public void setPramsBrandIds(List<String> ids) {
        // This builds a fresh query, so any earlier sort, SKU or price setting is dropped. Only
        // the category ids are copied across, and search restores the keyword.
        CateGooodsListReq.QueryObj queryObj = new CateGooodsListReq.QueryObj();
        queryObj.setBrandIds(ids);
        queryObj.setCateIds(req.getQueryObj().getCateIds());
        req.setQueryObj(queryObj);
    }

    /**
     * 按销量
     */
    @Override
    public void setParamsSales() {
        CateGooodsListReq.QueryObj queryObj = new CateGooodsListReq.QueryObj();
        // The sort marker is SortType.DESC's value sent as a string, and any other sort or filter
        // is discarded as the query is replaced.
        queryObj.setSalesDesc(String.valueOf(SortType.DESC.getValue()));
        queryObj.setCateIds(req.getQueryObj().getCateIds());
        req.setQueryObj(queryObj);
    }

    /**
     * 综合
     */
    @Override
    public void setParamsSynthesize() {
        // Comprehensive ordering means a query with no sort field at all, keeping only the
        // category ids.
        CateGooodsListReq.QueryObj queryObj = new CateGooodsListReq.QueryObj();
        queryObj.setCateIds(req.getQueryObj().getCateIds());
        req.setQueryObj(queryObj);
    }

    /**
     * 价格高到低
     */
    @Override
    public void setParamsPriceDesc() {
        CateGooodsListReq.QueryObj queryObj = new CateGooodsListReq.QueryObj();
        // Like the other sort setters, this replaces the query, so brand, SKU and price filters
        // set earlier are cleared.
        queryObj.setPriceDesc(String.valueOf(SortType.DESC.getValue()));
        queryObj.setCateIds(req.getQueryObj().getCateIds());
        req.setQueryObj(queryObj);
    }

    /**
     * 价格低到高
     */
    @Override
    public void setParamsPriceAsc() {
        CateGooodsListReq.QueryObj queryObj = new CateGooodsListReq.QueryObj();
        // Ascending price uses SortType.ASC's value, and only the category ids carry over.
        queryObj.setPriceAsc(String.valueOf(SortType.ASC.getValue()));
        queryObj.setCateIds(req.getQueryObj().getCateIds());
        req.setQueryObj(queryObj);
    }

    @Override
    public void setParamsSkuIds(List<String> skuids,String minPrice, String maxPrice) {
        CateGooodsListReq.QueryObj queryObj = new CateGooodsListReq.QueryObj();
        // The SKU ids and the price bounds are stored as given, while the active sort order and
        // brand ids are dropped.
        queryObj.setSkuIds(skuids);
        queryObj.setMinPrice(minPrice);
        queryObj.setMaxPrice(maxPrice);
        queryObj.setCateIds(req.getQueryObj().getCateIds());
        req.setQueryObj(queryObj);
    }

    @Override
    public void setCateIds(ArrayList<String> cateids) {
         // Unlike the other setters, this changes the existing query in place, so the current sort
         // and filters are kept.
         req.getQueryObj().setCateIds(cateids);
    }

}
