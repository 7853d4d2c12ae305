/*
 * Loads pages of dynamics from the repository and turns each into a list item whose type depends
 * on the layout mode and the number of cover pictures. Every operation wraps its work in a
 * single-item Flowable, runs it on the io scheduler and hands the result to the view on the main
 * thread. Each subscription is registered in the inherited disposable container. The request
 * object and the isSingleRow flag are shared state. Paging methods move the page number on req,
 * setIsSingleRow changes how later conversions pick item types, and resetShowWay reconverts items
 * that are already loaded under the current flag.
 */
package com.miretor.clique.dynamic;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Dynamic;
import module.common.data.request.DynamicListReq;
import module.common.data.respository.dynamic.DynamicRepository;
import module.common.utils.DensityUtil;
import module.common.utils.GsonUtils;
import module.common.utils.LogUtils;

public class DynamicListPresenter extends BasePresenter<DynamicListContract.View> implements DynamicListContract.Presenter {
    /**
     * Kept across loads, so the page number set by resetParams or setNextPageNumber persists until
     * it is changed again.
     */
    private DynamicListReq req = new DynamicListReq();
    /**
     * Starts false, which gives item type 4 to every converted dynamic until setIsSingleRow
     * changes it.
     */
    private boolean isSingleRow=false;

    public DynamicListPresenter(Context context, DynamicListContract.View view) {
        super(context, view);
    }


    @Override
    public void getDynamicData(String type,String queryId, String uuid) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<DynamicMultiEntity>>> emitter) -> {
            // Only the query object is replaced on each load; the page number stays whatever the
            // paging methods last set.
            req.setQueryObj(new DynamicListReq.QueryObj(queryId));
           DataResult<List<Dynamic>> dataResult= DynamicRepository.getInstance().getDynamicData(type,uuid,req,language);
            // Conversion happens before the status is checked, and a null or empty payload turns
            // into an empty list.
            List<DynamicMultiEntity> dynamicList=convertDynamicData(queryId,dataResult.getT());
            // A new result copies the repository's status and message, so the subscriber sees the
            // original outcome alongside the converted items.
            DataResult<List<DynamicMultiEntity>> result = new DataResult<>();
            result.setT(dynamicList);
            result.setStatus(dataResult.getStatus());
            result.setMessage(dataResult.getMessage());
            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (mView != null) {
                        // The loading UI is hidden before either branch, so it clears on success
                        // and on a non-200 status alike.
                        mView.hideLoadingUI();
                        if (info.getStatus() == 200) {
                            mView.getDynamicDataSuccess(info.getT());
                        } else {
                            mView.getDynamicDataFail(info.getMessage());
                        }
                    }
                }, throwable -> {
                    // An exception thrown during the load also reaches the fail callback, which
                    // receives the exception's message.
                    if (mView != null) {
                        mView.hideLoadingUI();
                        mView.getDynamicDataFail(throwable.getMessage());
                    }
                }));

    }



    /**
     * 数据转换成多项列表
     * @param queryId
     * @param dynamicList
     * @return 转换后
     */
    private List<DynamicMultiEntity> convertDynamicData(String queryId, List<Dynamic> dynamicList) {
        List<DynamicMultiEntity> list=new ArrayList<>();
        if(dynamicList==null||dynamicList.isEmpty()){
            return list;
        }
        for (Dynamic dynamic : dynamicList) {
            // Null entries are skipped, so the output can be shorter than the input.
            if(dynamic==null){
                continue;
            }

            // This default type applies when the cover URL is empty: 1 in single-row mode, 4
            // otherwise, and the picture list stays null.
            DynamicMultiEntity info=new DynamicMultiEntity(isSingleRow?1:4);
            String coverUrl =dynamic.getCoverUrl();
            List<String> list1=null;

            if(!TextUtils.isEmpty(coverUrl)){
                // For example, "a,b,c" splits into three URLs and gives type 3 in single-row mode;
                // one URL gives type 1, two give type 2, and four or more also give type 3.
                String[] coverUrls=coverUrl.split(",");
                list1= Arrays.asList(coverUrls);
                if(isSingleRow){
                    if(coverUrls.length==1){
                        info=new DynamicMultiEntity(1);
                    }else if(coverUrls.length==2){
                        info=new DynamicMultiEntity(2);
                    }else{
                        info=new DynamicMultiEntity(3);
                    }
                }else{
                    // In grid mode a dynamic with covers is type 4 whatever its picture count.
                    info=new DynamicMultiEntity(4);
                }
            }

            info.setDynamic(dynamic);
            info.setPictures(list1);
            list.add(info);
        }
        return list;
    }

    @Override
    public void resetParams() {
        // Returning to page 1 makes isRefresh true for the next load.
        req.setPageNumber(1);
    }

    @Override
    public void computePictureSize(int screenWidth) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<PictureSize> emitter) -> {
            PictureSize size = new PictureSize();
            size.setVideoPictureSize(screenWidth);
            // Worked example: if the screen width is 1080 and dip2px returns 72 for 24 and 18 for
            // 6, itemWidth is 1008 and morePictureSize is 672. least is then (672-18)/2 = 327 and
            // twoPictureSize is (1008-18)/2 = 495, with integer division dropping any remainder.
            int itemWidth=screenWidth - DensityUtil.dip2px(mContext,24);
            int morePictureSize = (int) (itemWidth/3.0 *2.0);
            size.setMorePictureSize(morePictureSize);
            size.setLeast((morePictureSize-DensityUtil.dip2px(mContext,6))/2);
            size.setTwoPictureSize((itemWidth-DensityUtil.dip2px(mContext,6))/2);
            LogUtils.i("pictureSize="+ GsonUtils.toJson(size));
            emitter.onNext(size);
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        mView.computePictureSizeResult(result);
                    }
                }));
    }

    @Override
    public boolean isRefresh() {
        return req.getPageNumber()==1;
    }

    @Override
    public void setNextPageNumber() {
        int nextPage=req.getPageNumber()+1;
        req.setPageNumber(nextPage);
    }

    @Override
    public void resetShowWay(String queryId,List<? extends DynamicMultiEntity> dynamicList) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<List<DynamicMultiEntity>> emitter) -> {
            // Unwraps the Dynamic held by each existing item and runs it through
            // convertDynamicData again, so the item types follow the current isSingleRow; call
            // setIsSingleRow before this.
            List<Dynamic> dataList=new ArrayList<>();
            for (DynamicMultiEntity dynamicMultiEntity : dynamicList) {
                if(dynamicMultiEntity!=null){
                    dataList.add(dynamicMultiEntity.getDynamic());
                }
            }

           emitter.onNext(convertDynamicData(queryId,dataList));
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        // The flag passed here is read when the result is delivered, alongside the
                        // reconverted list.
                        mView.resetShowWayResult(isSingleRow,result);
                    }
                }));
    }

    @Override
    public void setIsSingleRow(Boolean isSingleRow) {
        // Only conversions that run after this call see the new value; items that are already
        // built keep their types.
        this.isSingleRow=isSingleRow;
    }

    @Override
    public int getPageNumber() {
        return req.getPageNumber();
    }

    @Override
    public void getOriginalDynamicData(List<? extends DynamicMultiEntity> originalDynamicList) {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<ArrayList<Dynamic>> emitter) -> {
            // Extracts the plain Dynamic objects from the list items and drops null items, keeping
            // their order.
            ArrayList<Dynamic> dataList=new ArrayList<>();
            for (DynamicMultiEntity dynamicMultiEntity : originalDynamicList) {
                if(dynamicMultiEntity!=null){
                    dataList.add(dynamicMultiEntity.getDynamic());
                }
            }

            emitter.onNext(dataList);
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        mView.getOriginalDynamicDataResult(result);
                    }
                }));
    }
}
