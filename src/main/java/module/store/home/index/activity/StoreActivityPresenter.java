/*
 * Loads a store's activities by making three blocking repository calls in turn on an io thread:
 * group buying, then live, then seckill. Each call uses a request from getQueryObjReq with the
 * same store id and a different activity type. convertData reduces each response to at most one
 * ActivityEntity, and only non-null entities are appended, so the emitted list keeps that order
 * and holds zero to three entries. The list is delivered on the main thread, where the view first
 * hides its loading UI and then receives the list.
 */
package module.store.home.index.activity;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.base.CommonListResp;
import module.common.data.entiry.Live;
import module.common.data.request.QueryObjReq;
import module.common.data.response.LivesResponse;
import module.common.data.respository.shop.ShopRepository;
import module.common.status.LiveStatus;
import module.common.utils.GsonUtils;
import module.common.utils.LogUtils;
import module.live.home.index.IndexEntity;
import module.live.home.index.IndexEntityType;

public class StoreActivityPresenter extends BasePresenter<StoreActivityContract.View> implements StoreActivityContract.Presenter {
    public StoreActivityPresenter(Context context, StoreActivityContract.View view) {
        super(context, view);
    }


    @Override
    public void getData(final String storeId) {


        // Flowable.create runs this body once per subscription; with subscribeOn(Schedulers.io())
        // the three calls below run off the main thread and block one after another, so the total
        // wait is the sum of the three.
        mCompositeDisposable.add(Flowable.create(new FlowableOnSubscribe<List<ActivityEntity>>() {
            @Override
            public void subscribe(FlowableEmitter<List<ActivityEntity>> emitter) throws Exception {

                List<ActivityEntity> entityList = new ArrayList<>();
                // getT() is used without checking a status; convertData turns a null response into
                // no entry, so group buying is then left out of the list.
                LivesResponse response = ShopRepository.getInstance().getActivityData(getQueryObjReq(storeId, StoreActivityType.GROUP_BUYING.getValue()), language).getT();
                ActivityEntity entity = convertData(response, StoreActivityType.GROUP_BUYING.getValue());
                if (entity != null) {
                    entityList.add(entity);
                }

                LivesResponse liveResponse = ShopRepository.getInstance().getActivityData(getQueryObjReq(storeId, StoreActivityType.LIVE.getValue()), language).getT();
                ActivityEntity liveEntity = convertData(liveResponse, StoreActivityType.LIVE.getValue());
                if (liveEntity != null) {
                    entityList.add(liveEntity);
                }

                LivesResponse seckill = ShopRepository.getInstance().getActivityData(getQueryObjReq(storeId, StoreActivityType.SECKILL.getValue()), language).getT();
                ActivityEntity actEntity = convertData(seckill, StoreActivityType.SECKILL.getValue());
                if (actEntity != null) {
                    entityList.add(actEntity);
                }
                LogUtils.i("entityList=" + GsonUtils.toJson(entityList));
                emitter.onNext(entityList);
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ActivityEntity>>() {
                    @Override
                    public void accept(List<ActivityEntity> entities) throws Exception {

                        // mView is checked for null before use; when it is set, hideLoadingUI is
                        // called before getDataResult, also for an empty list.
                        if (mView != null) {
                            mView.hideLoadingUI();
                            mView.getDataResult(entities);
                        }

                    }
                }));

    }


    /**
     * Returns null when the response, its data or its rows are null, or the rows are empty, so the
     * caller can skip that type. For LIVE it wraps each row in an IndexEntity whose type follows
     * the live's state; for any other type only the first row is kept, via setData.
     */
    private ActivityEntity convertData(LivesResponse response, int actType) {
        ActivityEntity activityEntity = null;
        if (response == null) {
            return null;
        }
        CommonListResp<Live> commonListResp = response.getData();
        if (commonListResp != null) {
            List<Live> lives = commonListResp.getRows();
            if (lives != null && !lives.isEmpty()) {
                // Example: three rows with states ADVANCE_NOTICE, LIVING and a state outside the
                // four checked give a LIVE entity with two items; if no row matches, the entity is
                // still returned, holding an empty list.
                if (actType == StoreActivityType.LIVE.getValue()) {
                    activityEntity = new ActivityEntity(actType);
                    List<IndexEntity> entityList = new ArrayList<>();
                    for (Live live : lives) {
                        // Null rows and rows whose state matches none of the four LiveStatus
                        // values below are dropped without notice.
                        if (live != null) {
                            if (live.getState() == LiveStatus.ADVANCE_NOTICE.getValue()) {
                                IndexEntity indexEntity = new IndexEntity(IndexEntityType.ADVANCE_NOTICE.getValue());
                                indexEntity.setLive(live);
                                entityList.add(indexEntity);
                            } else if (live.getState() == LiveStatus.LIVING.getValue()) {
                                IndexEntity living = new IndexEntity(IndexEntityType.LIVING.getValue());
                                living.setLive(live);
                                entityList.add(living);
                            } else if (live.getState() == LiveStatus.PAUSE.getValue()) {
                                IndexEntity living = new IndexEntity(IndexEntityType.PAUSE.getValue());
                                living.setLive(live);
                                entityList.add(living);
                            } else if (live.getState() == LiveStatus.HISTORY.getValue()) {
                                IndexEntity history = new IndexEntity(IndexEntityType.HISTORY.getValue());
                                history.setLive(live);
                                entityList.add(history);
                            }
                        }
                    }
                    activityEntity.setList(entityList);
                } else {
                    // Non-live types carry a single item, so rows after the first are ignored even
                    // though up to 50 are requested.
                    Live live = lives.get(0);
                    activityEntity = new ActivityEntity(actType);
                    activityEntity.setData(live);

                }

            }

        }
        return activityEntity;
    }

    /**
     * 获取请求体
     */
    protected QueryObjReq getQueryObjReq(String storeId,int type) {
        // A fresh request is built on each call, so the three activity queries share no state; the
        // language goes both on the request and into its query map, while storeId and actType go
        // only into the map.
        QueryObjReq req = new QueryObjReq();
        req.setLanguageMarket(language);
        req.setCateLanguage(language);
        req.setPageSize(50);
        Map<String, Object> queryObj = req.getQueryObj();
        queryObj.put("languageMarket", language);
        queryObj.put("storeId", storeId);
        queryObj.put("actType", type);

        return req;
    }
}
