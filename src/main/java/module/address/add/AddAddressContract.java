package module.address.add;

import module.common.base.IView;
import module.common.data.entiry.Address;

public interface AddAddressContract {

    interface View extends IView{

        /**
         * Shown before save or delete starts. hideLoadingUI follows when the result arrives, on
         * either outcome, if the view is still attached.
         */
        void showLoadingUI();

        void hideLoadingUI();

        /**
         * 保存成功
         * @param object 保存后的地址
         */
        void saveSuccess(Address object);

        /**
         * 保存失败
         * @param errorMsg 提示
         */
        void saveFail(String errorMsg);

        /**
         * 删除成功
         */
        void deleteSuccess();

        /**
         * 删除失败
         */
        void deleteFail();
    }

    interface Presenter{

        /**
         * 保存地址
         * @param address 地址实体类
         */
        void save(Address address);

        /**
         * 删除地址
         * @param address 地址
         */
        void delete(Address address);

    }
}
