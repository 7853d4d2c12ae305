/*
 * Loads data for the gift panel off the main thread and hands it to the view on the main thread:
 * category names, the gifts of one category, the quantity tabs and the account balance. Each
 * request builds a one-shot RxJava Flowable that emits a single result on the io scheduler, and
 * its subscription is added to mCompositeDisposable. Loading categories also stores them in
 * mCategories, and gift lists are looked up by a position into that list. So getGiftCategory must
 * complete before getGiftListData can return anything but the default result.
 */
package com.galrevex.gift;

import android.content.Context;

import com.flyco.tablayout.listener.CustomTabEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Gift;
import module.common.data.entiry.GiftCategory;
import module.common.data.entiry.Money;
import module.common.data.respository.gift.GiftRepository;
import module.common.data.respository.money.MoneyRepository;

public class GiftListPresenter extends BasePresenter<GiftListContract.View> implements GiftListContract.Presenter {
    /**
     * Categories from the last getGiftCategory call, in the same order as the title array sent to
     * the view, so a page position indexes both.
     */
    private List<GiftCategory> mCategories;

    public GiftListPresenter(Context context, GiftListContract.View view) {
        super(context, view);
    }

    @Override
    public void getGiftListData(final int position) {
        Disposable disposable = Flowable.create((FlowableOnSubscribe<DataResult<List<Gift>>>) emitter -> {
            // This default object is emitted unchanged when no category exists at the position:
            // the list is not loaded yet, the index is too large, or the entry is null.
            DataResult<List<Gift>> result = new DataResult<>();

            if (mCategories != null && mCategories.size() > position) {
                GiftCategory giftCategory = mCategories.get(position);
                if (giftCategory != null) {
                    result = GiftRepository.getInstance().getGiftList(giftCategory.getGiftTypeId(), language);
                }
            }

            emitter.onNext(result);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        // Success means an HTTP 200 status in the result; any other status sends
                        // the result's message to the fail callback. The position is passed back
                        // so the view knows which page the list belongs to.
                        if (result.getStatus() == HttpURLConnection.HTTP_OK) {
                            mView.getGiftListDataSuccess(position, result.getT());
                        } else {
                            mView.getGiftListDataFail(result.getMessage());
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getGiftCategory() {
        Disposable disposable = Flowable.create((FlowableOnSubscribe<DataResult<List<GiftCategory>>>) emitter -> {
            emitter.onNext(GiftRepository.getInstance().getCategory(language));
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    // Runs on the io thread; a null list yields an empty array, and a non-null
                    // list is kept in mCategories for later gift list requests.
                    List<GiftCategory> categories = result.getT();
                    if (categories != null) {
                        mCategories = categories;
                        // One title per category at the same index; a null category leaves a null
                        // title so positions stay aligned with mCategories. Example: categories
                        // [A, null, C] give titles ["A", null, "C"].
                        String[] strings = new String[categories.size()];

                        for (int i = 0; i < categories.size(); i++) {
                            GiftCategory category = categories.get(i);
                            if (category != null) {
                                strings[i] = category.getGiftTypeName();
                            }
                        }

                        return strings;
                    }
                    return new String[0];
                })
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(strings -> {
                    if (mView != null) {
                        mView.getGiftCategoryResult(strings);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getGiftNumberTabs() {
        Disposable disposable = Flowable.create((FlowableOnSubscribe<ArrayList<CustomTabEntity>>) emitter -> {
            ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
            // Tab titles come from a string array resource, one tab per entry in resource order.
            String[] titles = mContext.getResources().getStringArray(R.array.gift_number);

            for (int i = 0; i < titles.length; i++) {
                GiftNumberTabEntity tabEntity = new GiftNumberTabEntity();
                tabEntity.setContent(titles[i]);
                mTabEntities.add(tabEntity);
            }

            emitter.onNext(mTabEntities);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tabs -> {
                    if (mView != null) {
                        mView.getGiftNumberTabsResult(tabs);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getAccountBalance() {
        Disposable disposable = Flowable.create((FlowableOnSubscribe<DataResult<Money>>) emitter -> {

            emitter.onNext(MoneyRepository.getInstance().getBalance(language));
            emitter.onComplete();

        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        // Only the balance payload is passed on; unlike the gift list, the result
                        // status is not checked here.
                        mView.getAccountBalanceResult(result.getT());
                    }
                });

        mCompositeDisposable.add(disposable);
    }

}
