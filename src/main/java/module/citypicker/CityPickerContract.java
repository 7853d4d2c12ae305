/*
 * Declares the pair of callbacks and requests through which the city picker screen and its
 * presenter exchange address data.
 */
package module.citypicker;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.City;

public interface CityPickerContract {

    interface View extends IView {

        void getAddressDataResult(CityPickerEntity result);

        void getStreetListResult(String code, List<City> result);

    }

    interface Presenter {

        void getAddressData();

        void getStreetList(String parentCode);

    }
}
