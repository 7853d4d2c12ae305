/*
 * Loads the emoji table off the main thread and hands it to the attached view as a list of
 * entities.
 */
package model.emoji;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;

public class EmojiPresenter extends BasePresenter<EmojiContract.View> implements EmojiContract.Presenter {

    public EmojiPresenter(Context context, EmojiContract.View view) {
        super(context, view);
    }

    @Override
    public void getEmojiData() {
        // The subscription joins mCompositeDisposable, so disposing that composite cancels a load
        // still in flight.
        mCompositeDisposable.add(
                Flowable.create((FlowableOnSubscribe<List<EmojiEntity>>) emitter -> {
                    Map<String,Integer> lists=new EmojiMapHelper().getEmojiList();
                    List<EmojiEntity> list=new ArrayList<>();
                    // Each tag-to-resource entry becomes one EmojiEntity, in the map's iteration
                    // order; an empty map yields an empty list.
                    for (Map.Entry<String, Integer> entry : lists.entrySet()) {
                        list.add(new EmojiEntity(entry.getKey(),entry.getValue()));
                    }
                    emitter.onNext(list);
                    emitter.onComplete();
                }, BackpressureStrategy.DROP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            // The view may be gone by the time the main-thread callback runs, so
                            // the result is dropped instead of delivered.
                            if (mView != null) {
                                mView.getEmojiDataResult(list);
                            }
                        }));
    }
}
