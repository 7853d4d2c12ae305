/*
 * Loads the live list page by page and maps each Live into an IndexEntity whose view type follows
 * its LiveStatus. mReq holds the paging cursor and the base query. Each getLiveData call copies it
 * into a fresh request, so per-call keys stay out of mReq. The cursor advances only after a 200
 * reply with at least one entry, while resetPage and isRefresh set and read it.
 * updateLookNumberById edits viewer counts inside an existing list and tells the view which row
 * changed.
 */
package module.live.home.index;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Live;
import module.common.data.entiry.UserInfo;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.live.LiveRepository;
import module.common.data.respository.user.UserRepository;
import module.common.status.LiveStatus;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter {
    /**
     * Shared paging state, set up in the constructor: page size 20, the language fields, and a
     * base queryObj with actType 5.
     */
    private QueryObjReq mReq = new QueryObjReq();

    public IndexPresenter(Context context, IndexContract.View view) {
        super(context, view);
        mReq.setPageSize(20);
        mReq.setCateLanguage(language);
        mReq.setLanguageMarket(language);

        HashMap<String, Object> queryObj = new HashMap<>();
        queryObj.put("actType", 5);
        queryObj.put("languageMarket", language);
        mReq.setQueryObj(queryObj);
    }

    @Override
    public void getLiveData(String cateId) {
        // Takes a snapshot of the current page number and a copied queryObj map; the lambda later
        // adds cateId and userId to this copy only. Because the page is read here, two calls made
        // before either reply ask for the same page.
        QueryObjReq req = new QueryObjReq();
        req.setPageSize(20);
        req.setCateLanguage(language);
        req.setLanguageMarket(language);
        req.setPageNumber(mReq.getPageNumber());
        req.setQueryObj(new HashMap<>(mReq.getQueryObj()));
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<IndexEntity>>> emitter) -> {
            UserInfo userInfo = UserRepository.getInstance().getUserInfo();
            Map<String, Object> queryObj = req.getQueryObj();
            queryObj.put("cateId", cateId);
            queryObj.put("userId", userInfo.getUserId());
            DataResult<List<Live>> source = LiveRepository.getInstance().getLiveData(req, language);
            List<Live> rawList = source.getT();
            DataResult<List<IndexEntity>> result = new DataResult<>();
            result.setStatus(source.getStatus());
            result.setMessage(source.getMessage());
            if (rawList != null && !rawList.isEmpty()) {
                List<IndexEntity> mList = new ArrayList<>();
                for (int i = 0; i < rawList.size(); i++) {
                    Live live = rawList.get(i);
                    if (live == null) continue;
                    // Each state maps to the IndexEntityType of the same name. A null Live or one
                    // in any other state gets no entry, so a page may yield fewer than 20 items or
                    // even an empty list.
                    if (live.getState() == LiveStatus.ADVANCE_NOTICE.getValue()) {
                        IndexEntity entity = new IndexEntity(IndexEntityType.ADVANCE_NOTICE.getValue());
                        entity.setLive(live);
                        mList.add(entity);
                    } else if (live.getState() == LiveStatus.LIVING.getValue()) {
                        IndexEntity entity = new IndexEntity(IndexEntityType.LIVING.getValue());
                        entity.setLive(live);
                        mList.add(entity);
                    } else if (live.getState() == LiveStatus.PAUSE.getValue()) {
                        IndexEntity entity = new IndexEntity(IndexEntityType.PAUSE.getValue());
                        entity.setLive(live);
                        mList.add(entity);
                    } else if (live.getState() == LiveStatus.HISTORY.getValue()) {
                        IndexEntity entity = new IndexEntity(IndexEntityType.HISTORY.getValue());
                        entity.setLive(live);
                        mList.add(entity);
                    }
                }
                result.setT(mList);
            }
            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        // The loading UI is hidden before the status check, so it also goes away
                        // for non-200 replies.
                        mView.hideLoadingUI();
                        if (result.getStatus() == 200) {
                            List<IndexEntity> mList = result.getT();
                            mView.getLiveDataSuccess(mList);
                            // The page number moves on only when rows were produced. For example,
                            // page 1 returning 20 living entries makes the next call ask for page
                            // 2, while an empty or null list leaves it at 1 so a later call asks
                            // for the same page again.
                            if (mList != null && !mList.isEmpty())
                                mReq.setPageNumber(mReq.getPageNumber() + 1);
                        } else {
                            mView.getLiveDataFail(result.getMessage());
                        }
                    }

                }));
    }

    @Override
    public boolean isRefresh() {
        // True only while the cursor is at page 1, that is, after resetPage and before a non-empty
        // page arrives.
        return mReq.getPageNumber() == 1;
    }

    @Override
    public void resetPage() {
        mReq.setPageNumber(1);
    }

    @Override
    public void updateLookNumberById(List<IndexEntity> mList, String liveId, int number) {
        // With no match, the loop sets neither the position nor the status.
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<Integer>> emitter) -> {
            DataResult<Integer> result = new DataResult<>();
            // This mutates the Live objects inside the caller's list on the main thread. Only the
            // first Live with a matching id is updated, and its position is reported.
            for (int i = 0; i < mList.size(); i++) {
                Live live = mList.get(i).getLive();
                if (live != null && live.getId().equals(liveId)) {
                    live.setNum(number);
                    result.setT(i);
                    result.setStatus(200);
                    break;
                }
            }

            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        if (result.getStatus() == 200) {
                            mView.updateLookNumberByIdSuccess(result.getT());
                        }
                    }
                }));
    }
}
