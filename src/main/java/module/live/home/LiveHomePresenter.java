/*
 * Loads the goods categories with parentId "0" on an io thread and hands the view both the
 * category objects and an array of their names. A localised "all" entry is put first. Then only
 * categories whose state equals ActivateStatus.USABLE's ordinal are kept. Server status and
 * message are copied through so the main-thread callback can pick success or failure.
 */
package module.live.home;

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
import module.common.data.entiry.GoodsCategory;
import module.common.data.respository.goods.GoodsRepository;
import module.common.status.ActivateStatus;
import module.live.R;

public class LiveHomePresenter extends BasePresenter<LiveHomeContract.View> implements LiveHomeContract.Presenter {
    /**
     * Filtered categories from the last getTabs. It is set on the io thread and read in the
     * main-thread callback, because the stream itself carries only the names. Its order matches
     * the names array index for index.
     */
    private List<GoodsCategory> mFiltrateList;

    public LiveHomePresenter(Context context, LiveHomeContract.View view) {
        super(context, view);
    }

    @Override
    public void getTabs() {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<String>>> emitter) -> {
            //构建请求参数
            Map<String, Object> map = new HashMap<>();
            map.put("parentId", "0");
            map.put("languageMarket", language);
            map.put("cateLanguage", language);
            // The state filter is sent as the ordinal's decimal string, the same number that each
            // category is compared against below.
            map.put("state", String.valueOf(ActivateStatus.USABLE.ordinal()));

            DataResult<List<GoodsCategory>> result = GoodsRepository.getInstance().getCategories(map, language);
            DataResult<List<String>> stringResult = new DataResult<>();

            stringResult.setMessage(result.getMessage());
            stringResult.setStatus(result.getStatus());

            List<GoodsCategory> rawList = result.getT();
            if (rawList != null) {
                GoodsCategory all = new GoodsCategory();
                // The inserted entry gets id "0" and the usable ordinal, so it passes the filter
                // and ends up at index 0 of both lists.
                all.setCateName(mContext.getResources().getString(R.string.all));
                all.setId("0");
                all.setState(ActivateStatus.USABLE.ordinal());
                rawList.add(0, all);

                List<String> strings = new ArrayList<>();
                List<GoodsCategory> filtrateList = new ArrayList<>();
                for (int i = 0; i < rawList.size(); i++) {
                    GoodsCategory category = rawList.get(i);
                    // Null entries and any category whose state is not the usable ordinal are
                    // dropped from both lists at once, which keeps names and objects aligned.
                    if (category != null && ActivateStatus.USABLE.ordinal() == Integer.valueOf(category.getState())) {
                        filtrateList.add(category);
                        strings.add(category.getCateName());
                    }
                }
                mFiltrateList = filtrateList;
                stringResult.setT(strings);
            }
            emitter.onNext(stringResult);
            emitter.onComplete();
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        // A 200 reply with a null list, meaning no raw categories came back, still
                        // counts as failure and passes on the copied server message.
                        if (result.getStatus() == 200 && result.getT() != null) {
                            List<String> categories = result.getT();
                            String[] categoryArray = new String[categories.size()];
                            categories.toArray(categoryArray);
                            mView.getTabsSuccess(mFiltrateList, categoryArray);
                        } else {
                            mView.getTabsFail(result.getMessage());
                        }
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.getTabsFail(throwable.getMessage());
                    }
                }));
    }
}
