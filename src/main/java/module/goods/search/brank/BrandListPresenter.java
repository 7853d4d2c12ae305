/*
 * Runs each brand-list operation on an RxJava Flowable that does its work on the io scheduler and
 * delivers the result on the Android main thread, where the view is called only if mView is still
 * set. Loading asks GoodsRepository for a category's brands. Clearing and collecting walk the
 * caller's own Brand list, so the selection flags an adapter shows are changed in place. Each
 * subscription is added to the inherited mCompositeDisposable.
 */
package module.goods.search.brank;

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
import module.common.data.DataResult;
import module.common.data.entiry.Brand;
import module.common.data.respository.goods.GoodsRepository;

public class BrandListPresenter extends BasePresenter<BrandListContract.View> implements BrandListContract.Presenter {
    public BrandListPresenter(Context mContext, BrandListContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getBrands(String categoryId) {
        // The repository call runs inside the emitter, so it executes on the io scheduler set
        // below rather than on the caller's thread. The inherited language field is passed along
        // with the category id.
        Disposable mDisposable = Flowable.create((FlowableEmitter<DataResult<List<Brand>>> emitter) -> {
            DataResult<List<Brand>> listDataResult = GoodsRepository.getInstance().getBrands(categoryId,language);
            emitter.onNext(listDataResult);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if (mView != null) {
                        // hideUI runs before either outcome. Only status 200 counts as success;
                        // any other status, for example 404 or 500, sends the result's message to
                        // getBrandsFail.
                        mView.hideUI();
                        if (dataResult.getStatus() == 200) {
                            mView.getBrandsSuccess(dataResult.getT());
                        } else {
                            mView.getBrandsFail(dataResult.getMessage());
                        }
                    }
                });
        mCompositeDisposable.add(mDisposable);
    }

    @Override
    public void clearSelect(List<Brand> brands) {
        // A null list returns at once, so clearSelectResult is not called in that case.
        if (brands==null){
            return;
        }
        Disposable mDisposable = Flowable.create((FlowableEmitter<List<Brand>> emitter) -> {

            // Flags are reset on the same Brand objects the caller passed, so an adapter backed by
            // this list shows them unselected once it is refreshed. The view is only told that
            // clearing finished and receives no list.
            for (Brand mBrand : brands) {
                mBrand.setSelect(false);
            }
            emitter.onNext(brands);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if (mView != null) {
                        mView.clearSelectResult();
                    }
                });
        mCompositeDisposable.add(mDisposable);
    }

    @Override
    public void getSelectBrands(List<Brand> brands) {
        Disposable mDisposable = Flowable.create((FlowableEmitter<List<String>> emitter) -> {
            List<String> selectBrandList = new ArrayList<>();
            // Ids are collected in list order. With brands A (selected), B and C (selected), the
            // view receives [A's id, C's id], and it receives an empty list if none is selected.
            for (Brand mBrand : brands) {
                if (mBrand.isSelect()){
                    selectBrandList.add(mBrand.getId());
                }
            }
            emitter.onNext(selectBrandList);
            emitter.onComplete();
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResult -> {
                    if (mView != null) {
                        mView.getSelectBrandsResult(dataResult);
                    }
                });
        mCompositeDisposable.add(mDisposable);
    }
}
