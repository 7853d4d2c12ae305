/*
 * Declares the callback and request for loading a store's merchant introduction by store id.
 */
package module.store.home.index.intro;

import module.common.base.IView;
import module.common.data.entiry.Merchant;

interface IntroContract {

    interface View extends IView {
        void getIntroInfoResult(Merchant merchant);
    }

    interface Presenter {
        void getIntroInfo(String storeId);
    }
}
