/*
 * Runs filter operations on RxJava Flowables that work on the io scheduler and report on the
 * Android main thread, calling the view only if mView is still set. Resetting clears the select
 * flag in both value lists of every entity in place and hands the same list back. Collecting
 * gathers the ids of selected entries from each entity's full values list. Each subscription goes
 * into the inherited mCompositeDisposable.
 */
package module.goods.search.filtrate;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.entiry.SkuAttributeValue;

public class FiltratePresenter extends BasePresenter<FiltrateContract.View> implements FiltrateContract.Presenter {

    public FiltratePresenter(Context mContext, FiltrateContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void resetData(List<FiltrateEntity> entities) {
        // A null list returns without calling resetDataResult.
        if (entities==null){
            return;
        }
        Disposable mDisposable = Flowable.create((FlowableEmitter<List<FiltrateEntity>> emitter) -> {
            for (FiltrateEntity mEntity : entities) {
                if (mEntity!=null){
                    // Null entities, null lists and null values are skipped at each level, so
                    // partly filled data resets without throwing.
                    List<SkuAttributeValue> mSkuAttributeValues = mEntity.getValues();
                    if (mSkuAttributeValues!=null){
                        for (SkuAttributeValue mValue : mSkuAttributeValues) {
                            if (mValue!=null){
                                mValue.setSelect(false);
                            }
                        }
                    }

                    // threeValues is cleared separately because the folded row draws its cells
                    // from that list.
                    List<SkuAttributeValue> mThreeAttributeValues = mEntity.getThreeValues();
                    if (mThreeAttributeValues!=null){
                        for (SkuAttributeValue mValue : mThreeAttributeValues) {
                            if (mValue!=null){
                                mValue.setSelect(false);
                            }
                        }
                    }
                }
            }

            // The same list object is emitted, so the view gets back the entities it passed in,
            // now with every flag false.
            emitter.onNext(entities);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if (mView != null) {
                        mView.resetDataResult(dataResult);
                    }
                });
        mCompositeDisposable.add(mDisposable);
    }

    @Override
    public void getSelectedFiltrateSkus(List<FiltrateEntity> entities) {
        Disposable mDisposable = Flowable.create((FlowableEmitter<List<String>> emitter) -> {
            List<String> mSkus = new ArrayList<>();
            // Only values is read, not threeValues, so ids come out in attribute order and then
            // value order. For example, Color with Red selected and Size with M and L selected
            // yields [Red id, M id, L id].
            for (FiltrateEntity mEntity : entities) {
                if (mEntity!=null){
                    List<SkuAttributeValue> mSkuAttributeValues = mEntity.getValues();
                    if (mSkuAttributeValues!=null){
                        for (SkuAttributeValue mValue : mSkuAttributeValues) {
                            if (mValue!=null && mValue.isSelect()){
                                mSkus.add(mValue.getId());
                            }
                        }
                    }
                }
            }

            emitter.onNext(mSkus);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if (mView != null) {
                        mView.getSelectedFiltrateSkusResult(dataResult);
                    }
                });
        mCompositeDisposable.add(mDisposable);
    }
}
