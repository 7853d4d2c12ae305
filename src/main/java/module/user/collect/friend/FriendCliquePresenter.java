/*
 * Loads collected dynamics page by page on an IO thread and delivers them to the view on the main
 * thread. Each dynamic becomes a display entity whose view type depends on its media type, its
 * cover URL count and the single- or double-row flag. The request object holds the page number
 * shared by getDynamicsData, isRefresh, getPageNumber and initParams, and that number advances
 * only after a successful non-empty page. resetShowWay rebuilds existing entities under the
 * current flag, and computePictureSize derives image widths from the screen width. Every
 * subscription is added to the shared composite disposable.
 */
package module.user.collect.friend;

import android.content.Context;
import android.text.TextUtils;

import com.miretor.clique.dynamic.DynamicMultiEntity;
import com.miretor.clique.dynamic.PictureSize;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Dynamic;
import module.common.data.request.CollectDynamicReq;
import module.common.data.respository.dynamic.DynamicRepository;
import module.common.type.MediaType;
import module.common.utils.DensityUtil;
import module.common.utils.GsonUtils;
import module.common.utils.LogUtils;

public class FriendCliquePresenter extends BasePresenter<FriendCliqueContract.View> implements FriendCliqueContract.Presenter {

    /**
     * Reused for every page request, so its page number is the presenter's paging state.
     */
    private CollectDynamicReq req = new CollectDynamicReq();
    private boolean isSingleRow = true;//单排或双排显示

    public FriendCliquePresenter(Context context, FriendCliqueContract.View mView) {
        super(context, mView);
        CollectDynamicReq.QueryObj queryObj = new CollectDynamicReq.QueryObj();
        // Fixes the query type at 1 for every request this presenter makes.
        queryObj.setType(Integer.valueOf("1"));
        req.setQueryObj(queryObj);
    }

    @Override
    public void getDynamicsData() {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<DataResult<List<DynamicMultiEntity>>>) e ->{
                    // This is a blocking repository call made on the IO thread. A null list in the
                    // result still converts to an empty list.
                    DataResult<List<Dynamic>> result = DynamicRepository.getInstance().collects(req, language);
                    List<DynamicMultiEntity> list = convertDynamicData(result.getT());
                    DataResult<List<DynamicMultiEntity>> dataResult = new DataResult<>();
                    dataResult.setT(list);
                    dataResult.setStatus(result.getStatus());
                    dataResult.setMessage(result.getMessage());
                    e.onNext(dataResult);
                    e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    // Drops the result when the view reference has been cleared, without touching
                    // the page number.
                    if (mView == null) return;
                    mView.hideLoadingUI();
                    if (dataResult.getStatus() == 200) {
                        List<DynamicMultiEntity> result = dataResult.getT();
                        mView.getDynamicsDataSuccess(result);
                        // The view hears of success before the increment, so isRefresh inside the
                        // callback still reflects the page just loaded. An empty or null page
                        // keeps the number, so the next call asks for that page again.
                        if (result != null && result.size() > 0) {
                            int pageNumber = req.getPageNumber();
                            req.setPageNumber(++pageNumber);
                        }
                    } else {
                        mView.getDynamicsDatafail(dataResult.getMessage());
                    }
                }));
    }

    @Override
    public boolean isRefresh() {
        // True until the first non-empty page succeeds, and again after initParams.
        return req.getPageNumber() == 1;
    }

    @Override
    public void computePictureSize(int screenWidth) {
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<PictureSize>) e -> {
                    PictureSize pictureSize = new PictureSize();
                    pictureSize.setVideoPictureSize(screenWidth);
                    // Worked case where 24 dp is 72 px and 6 dp is 18 px, on a 1080 px screen.
                    // More-picture size is (1080 - 72) / 3 * 2 = 672. Least is (672 - 18) / 2 =
                    // 327. Two-picture size is (1080 - 72 - 18) / 2 = 495.
                    int pictureTotalMargin = DensityUtil.dip2px(mContext, 24.0F);
                    int morePictureSize = (int) ((screenWidth - pictureTotalMargin) / 3.0 * 2.0);
                    pictureSize.setMorePictureSize(morePictureSize);
                    pictureSize.setLeast((morePictureSize - DensityUtil.dip2px(mContext, 6.0F)) / 2);
                    pictureSize.setTwoPictureSize((screenWidth - pictureTotalMargin - DensityUtil.dip2px(mContext, 6.0F)) / 2);
                    LogUtils.i("pictureSize=" + GsonUtils.toJson(pictureSize));
                    e.onNext(pictureSize);
                    e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dynamicData -> {
                    if (mView != null) {
                        mView.computePictureSizeResult(dynamicData);
                    }
                }));
    }

    /**
     * Maps each non-null Dynamic to an entity whose view type follows the layout; a non-type-2
     * Dynamic with no cover URL gets 1 or 4 with no pictures. Type 2 gives 5
     * or 6, with the cover URL as its only picture. Otherwise the comma-separated cover URLs give
     * 1, 2 or 3 by count in single-row mode, and 4 in double-row mode. Null or empty input yields
     * an empty list.
     */
    private List<DynamicMultiEntity> convertDynamicData(List<Dynamic> dynamics) {
        List<DynamicMultiEntity> dynamicData = new ArrayList<>();
        if (dynamics != null && !dynamics.isEmpty()) {
            DynamicMultiEntity multiEntity;
            for (Dynamic dynamic : dynamics) {
                if (dynamic != null) {
                    List<String> picUrls = null;
                    multiEntity = null;
                    String urlStr = dynamic.getCoverUrl();

                    // The type is compared as text, so it must equal the string form of
                    // MediaType.IN_VIDEO.
                    if (String.valueOf(dynamic.getType()).equals(MediaType.IN_VIDEO)) {
                        //视频类型
                        multiEntity = isSingleRow ? new DynamicMultiEntity(5) : new DynamicMultiEntity(6);
                        picUrls = new ArrayList<>();
                        picUrls.add(urlStr);
                    } else if (!TextUtils.isEmpty(urlStr)) {
                        //单张图片或两张图片或三张以上
                        String[] urls = urlStr.split(",");
                        // split drops trailing empty parts, so "a,b," gives two URLs. The list
                        // from Arrays.asList is fixed-size and backed by the array.
                        picUrls = Arrays.asList(urls);
                        if (isSingleRow) {
                            multiEntity = urls.length == 1 ? new DynamicMultiEntity(1) : (
                                    urls.length == 2 ? new DynamicMultiEntity(2) : new DynamicMultiEntity(3)
                            );
                        } else {
                            multiEntity = new DynamicMultiEntity(4);
                        }
                    }
                    // Reached for a non-video dynamic with an empty cover. Its pictures stay null
                    // rather than an empty list.
                    if (multiEntity == null) multiEntity = new DynamicMultiEntity(isSingleRow ? 1 : 4);
                    multiEntity.setDynamic(dynamic);
                    multiEntity.setPictures(picUrls);
                    dynamicData.add(multiEntity);
                }
            }
        }
        return dynamicData;
    }

    @Override
    public void resetShowWay(List<? extends DynamicMultiEntity> entities) {
        // The list is copied on the calling thread, so later changes to the caller's list do not
        // reach the background conversion. A null argument throws here.
        final List<DynamicMultiEntity> snapshot = new ArrayList<>(entities);
        mCompositeDisposable.add(Flowable.create((FlowableOnSubscribe<List<DynamicMultiEntity>>) e -> {
                    List<Dynamic> dynamics = new ArrayList<>();
                    // Only the wrapped dynamics are kept. Entities holding a null dynamic are
                    // skipped later by convertDynamicData.
                    for (DynamicMultiEntity multiEntity : snapshot) {
                        if (multiEntity != null) {
                            dynamics.add(multiEntity.getDynamic());
                        }
                    }
                    e.onNext(convertDynamicData(dynamics));
                    e.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dynamicData -> {
                    if (mView != null) {
                        // The conversion reads isSingleRow on the background thread, so
                        // setIsSingleRow must be called before resetShowWay for the layouts to
                        // match.
                        mView.resetShowWayResult(isSingleRow, dynamicData);
                    }
                }));
    }

    @Override
    public void setIsSingleRow(boolean isSingleRow) {
        this.isSingleRow = isSingleRow;
    }

    @Override
    public int getPageNumber() {
        return req.getPageNumber();
    }

    @Override
    public void initParams() {
        // Call before getDynamicsData to restart loading from the first page.
        req.setPageNumber(1);
    }
}
