/*
 * Loads pages of goods for a category, with an optional price or sales sort, through the
 * repository on an IO thread. The request object req holds the query filters and the page number
 * across calls: the setters replace its query, getGoodsList fills in the category and sends it,
 * and each non-empty successful page advances the page number for the next call. A new
 * getGoodsList disposes the previous one first, so a pending earlier request no longer reaches the
 * view.
 */
package module.goods.category.list;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsCategory;
import module.common.data.request.CateGooodsListReq;
import module.common.data.respository.goods.GoodsRepository;
import module.common.type.SortType;
import module.common.utils.URLUtils;

/**
 * 产品列表
 *
 * MVP 中的 p 层
 */
public class GoodsListPresenter extends BasePresenter<GoodsListContract.View> implements GoodsListContract.Presenter {

    /**
     * 产品查询请求对象
     */
    private CateGooodsListReq req = new CateGooodsListReq();

    /**
     * 当前进行中的列表请求
     */
    private Disposable goodsListDisposable;

    public GoodsListPresenter(Context context, GoodsListContract.View view) {
        super(context, view);
        req.setQueryObj(req.getQueryObj());
        // Starts from a newly created query object, as a reset through setParamsSynthesize would.
        setParamsSynthesize();
    }

    @Override
    public void getGoodsList(GoodsCategory category) {
        // Disposing the earlier request keeps a slower, stale response from reaching the view or
        // advancing the page number after the filters changed.
        if (goodsListDisposable != null) {
            goodsListDisposable.dispose();
        }
        // 根据分类类别 获取不同数据源
        String cateId = category != null ? category.getId() : null;
        // 获取 index 数据源
        if("index/salesGoodsQuery".equals(cateId)) {
            // 走接口路径
            req.getQueryObj().setCateId("13");
        }
        // 新产品 走接口路径
        else if(URLUtils.NEW_GOODS.equals(cateId)) {
        }
        else {
            // 按分类 id 查询商品
            req.getQueryObj().setCateId(cateId);
        }
        // 根据入参 Flowable.create 声明响应流
        Disposable disposable = Flowable.create((FlowableEmitter<DataResult<List<Goods>>> emitter) -> {

            DataResult<List<Goods>> dataResult;
            dataResult = GoodsRepository.getInstance().getGoodsListByParams(req, language);
            emitter.onNext(dataResult);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if(mView != null) {
                        // 请求返回 先通知界面
                        mView.hideUI();
                        if (dataResult.getStatus() == 200) {
                            List<Goods> data = dataResult.getT();
                            mView.getGoodsListSuccess(data);
                            // 判断 当前有新的数据源 则 递增分页
                            if(data != null && !data.isEmpty()) {
                                // 拿取 req 设置下次延迟加载的页码
                                int pageNumber = req.getPageNumber();
                                // The page advances after getGoodsListSuccess, so the view sees
                                // isFirstLoad() true while handling page 1; e.g. page 1 with items
                                // makes the next call ask for page 2, while an empty page leaves
                                // the number unchanged.
                                req.setPageNumber(++pageNumber);
                            }
                        } else {
                            mView.getGoodsListFail(dataResult.getMessage());
                        }
                    }
                });
        goodsListDisposable = disposable;
        mCompositeDisposable.add(disposable);
    }


    @Override
    public boolean isFirstLoad() {
        return req.getPageNumber() == 1;
    }


    @Override
    public void resetPage() {
       req.setPageNumber(1);
    }

    @Override
    public void setParamsSynthesize() {
        // 初始化 查询参数
        CateGooodsListReq.QueryObj queryObj = new CateGooodsListReq.QueryObj();
        req.setQueryObj(queryObj);
    }

    /**
     * 设置 价格 升降序 查询参数
     */
    @Override
    public void setPriceSort(SortType sort) {
        CateGooodsListReq.QueryObj queryObj = new CateGooodsListReq.QueryObj();
        queryObj.setPriceDesc(String.valueOf(sort.getValue()));
        // Replacing the whole query drops any sales sort and category id set earlier; the page
        // number is left alone, so callers reset it themselves with resetPage before reloading.
        req.setQueryObj(queryObj);
    }

    @Override
    public void setSalesSort(SortType sort) {
        CateGooodsListReq.QueryObj queryObj = new CateGooodsListReq.QueryObj();
        queryObj.setSalesDesc(String.valueOf(sort.getValue()));
        // Likewise drops any price sort, so only one sort is active at a time.
        req.setQueryObj(queryObj);
    }



}
