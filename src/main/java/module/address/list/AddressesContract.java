/*
 * Declares the address list screen. The presenter offers a single fetch call, and the view
 * receives the list, an error message, or a hideUI signal.
 */
package module.address.list;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Address;

public interface AddressesContract {

    interface View extends IView {
        /**
         * 获取地址列表成功
         * @param addressList 地址列表，已排好序默认地址在最前面
         */
        void getAddressesSuccess(List<Address> addressList);

        /**
         * 获取地址列表失败
         * @param errorMsg 错误提示
         */
        void getAddressesFail(String errorMsg);

        void hideUI();

    }

    interface  Presenter {

        /**
         * 获取地址列表
         */
        void getAddresses();
    }
}
