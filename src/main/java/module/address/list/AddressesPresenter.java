/*
 * Fetches the saved addresses on an io thread and reports back on the main thread, routing the
 * reply by status. Status 200 delivers the list, 401 triggers afreshLogin, and anything else
 * passes the server message to the view.
 */
package module.address.list;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Address;
import module.common.data.respository.address.AddressRepository;

public class AddressesPresenter extends BasePresenter<AddressesContract.View> implements AddressesContract.Presenter {

    public AddressesPresenter(Context context, AddressesContract.View view) {
        super(context, view);
    }

    @Override
    public void getAddresses() {
        mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<List<Address>>> e) -> {
            e.onNext(AddressRepository.getInstance().getAddresses(language));
            e.onComplete();
        }, BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                if (mView != null) {
                    // hideUI runs before the status is checked, so it follows every reply that
                    // reaches an attached view.
                    mView.hideUI();
                    if (result.getStatus() == 200) {
                        mView.getAddressesSuccess(result.getT());
                    } else if (result.getStatus() == 401) {
                        afreshLogin();
                    } else {
                        mView.getAddressesFail(result.getMessage());

                    }
                }
            }));
    }
}
