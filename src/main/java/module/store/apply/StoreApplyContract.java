/*
 * Declares the store application screen's presenter requests and the view callbacks that return
 * their results: the address tree, the submission outcome, the business type names and a resolved
 * address. Only getSelectedBusinessType answers directly instead of through the view.
 */
package module.store.apply;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Address;
import module.common.data.entiry.BusinessTypes;
import module.common.data.request.ApplyStoreReq;

interface StoreApplyContract {

    interface Presenter{
        void getAddressData();

        void applyStore(ApplyStoreReq applyStoreReq);

        void getBusinessTypesList();

        void querySelectedAddress(Province province, City city, County county);

        BusinessTypes getSelectedBusinessType(int position);

    }

    interface View extends IView {

        void hideLoadingView();

        void showLoadingView();

        void applyStoreFail(String message);

        void applyStoreSuccess(String message);

        void getAddressDataResult(ArrayList<Province> provinces);

        /**
         * Carries only the type names, and the full BusinessTypes entry is fetched later by its
         * position.
         */
        void getBusinessScopeListResult(List<String> scopes);

        void querySelectedAddressResult(Address address);
    }

}
