/*
 * Pairs a presenter that requests the account's binding records with a view that receives each one
 * as a BindingAccount result.
 */
package module.safety;

import module.common.base.IView;
import module.common.data.entiry.BindingAccount;

interface SafetyContract {
    interface Presenter {
        void getBindingWechat();
        void getBindingAlipay();
    }

    interface View extends IView {
        void getBindingWechatResult(BindingAccount bindingAccount);
        void getBindingAlipayResult(BindingAccount bindingAccount);
    }
}
