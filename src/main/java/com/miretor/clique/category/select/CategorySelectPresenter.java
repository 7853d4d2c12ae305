/*
 * Builds the items of the three-column category selection grid on the io scheduler and delivers
 * them to the view on the main thread. Each non-null category becomes one item. Its column type
 * follows its index, its color style is fixed for the first five indices and random after that,
 * and it is marked selected when its index equals the given position.
 */
package com.miretor.clique.category.select;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import module.common.base.BasePresenter;
import module.common.data.entiry.CliqueCategory;

public class CategorySelectPresenter extends BasePresenter<CategorySelectContract.View> implements CategorySelectContract.Presenter {

    public CategorySelectPresenter(Context context, CategorySelectContract.View view) {
        super(context, view);
    }

    @Override
    public void convertData(List<CliqueCategory> categories, int selectedPosition) {
        Disposable disposable = Flowable.create((FlowableOnSubscribe<List<CategoryMultiItem>>) emitter -> {
            List<CategoryMultiItem> mList = new ArrayList<>();

            if (categories != null) {
                for (int i = 0; i < categories.size(); i++) {
                    // A null entry produces no item, but its index is still counted when choosing
                    // the column and color of later entries.
                    CliqueCategory category = categories.get(i);
                    if (category != null) {
                        CategoryMultiItem multiItem = null;
                        // The column follows the index modulo 3: indices 0, 3, 6 are LEFT, 1, 4, 7
                        // are CENTER, and 2, 5, 8 are RIGHT. For example, i = 7 fails 7 % 3 == 0
                        // but passes (7 - 1) % 3 == 0, so it is CENTER.
                        if (i % 3 == 0) {
                            multiItem = new CategoryMultiItem(CategoryMultiItem.LEFT);
                        } else if ((i - 1) % 3 == 0) {
                            multiItem = new CategoryMultiItem(CategoryMultiItem.CENTER);
                        } else if ((i - 2) % 3 == 0) {
                            multiItem = new CategoryMultiItem(CategoryMultiItem.RIGHT);
                        }

                        CategoryEntity categoryEntity = new CategoryEntity(category);

                        // The first five categories get COLOR1 to COLOR5 in order. Later ones get
                        // a random style from 0 to 4, so their colors can differ each time the
                        // grid is rebuilt.
                        if (i == 0) {
                            categoryEntity.setItemColorType(CategoryEntity.ColorType.COLOR1.ordinal());
                        } else if (i == 1) {
                            categoryEntity.setItemColorType(CategoryEntity.ColorType.COLOR2.ordinal());
                        } else if (i == 2) {
                            categoryEntity.setItemColorType(CategoryEntity.ColorType.COLOR3.ordinal());
                        } else if (i == 3) {
                            categoryEntity.setItemColorType(CategoryEntity.ColorType.COLOR4.ordinal());
                        } else if (i == 4) {
                            categoryEntity.setItemColorType(CategoryEntity.ColorType.COLOR5.ordinal());
                        } else {
                            categoryEntity.setItemColorType(new Random().nextInt(5));
                        }

                        // selectedPosition is an index into categories, not into the output list;
                        // a value matching no index, such as -1, leaves every item unselected.
                        if (selectedPosition == i) {
                            categoryEntity.setSelected(true);
                        }

                        if (multiItem != null) {
                            multiItem.setCategoryEntity(categoryEntity);
                            mList.add(multiItem);
                        }
                    }
                }
            }

            emitter.onNext(mList);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mList -> {
                    if (mView != null) {
                        mView.convertDataResult(mList);
                    }
                });

        mCompositeDisposable.add(disposable);
    }

}
