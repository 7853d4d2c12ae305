/*
 * Saves or deletes one address through the address repository. Each call shows loading and runs
 * the repository call on an io thread. Then, on the main thread, it hides loading and reports
 * success or failure to the view. The two operations are independent streams tracked in the shared
 * composite disposable.
 */
package module.address.add;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Address;
import module.common.data.entiry.City;
import module.common.data.respository.address.AddressRepository;

public class AddAddressPresenter extends BasePresenter<AddAddressContract.View> implements AddAddressContract.Presenter {

    /** 省份列表 */
    private List<City> mProvinces;
    /** 市列表 */
    private Map<String, List<City>> mCities = new HashMap<>();
    /** 县/区列表 */
    private Map<String, List<City>> mCounties = new HashMap<>();

    public AddAddressPresenter(Context context, AddAddressContract.View view) {
        super(context, view);
    }

    @Override
    public void save(Address address) {
        // Loading is shown before the request is queued, and it is hidden in the subscriber only
        // when a view is still attached.
        mView.showLoadingUI();
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<Address>> e) -> {
            e.onNext(AddressRepository.getInstance().save(address, language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                if (mView != null) {
                    mView.hideLoadingUI();
                    // Only status 200 counts as success, and the saved address returned by the
                    // repository goes to the view. Any other status passes the server message to
                    // saveFail.
                    if (result.getStatus() == 200) {
                        mView.saveSuccess(result.getT());
                    } else {
                        mView.saveFail(result.getMessage());
                    }
                }
            }));
    }

    @Override
    public void delete(Address address) {
        mView.showLoadingUI();
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<String>> e) -> {
            // Only the address id is sent, together with the current language.
            e.onNext(AddressRepository.getInstance().delete(address.getId(), language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                if (mView != null) {
                    mView.hideLoadingUI();
                    if (result.getStatus() == 200) {
                        mView.deleteSuccess();
                    } else {
                        // Unlike save, a failed delete carries no message to the view.
                        mView.deleteFail();
                    }
                }
            }));
    }
}
