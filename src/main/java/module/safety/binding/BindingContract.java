/*
 * Defines a presenter that binds an account by type and account string, and the view's loading,
 * success and failure callbacks.
 */
package module.safety.binding;

import module.common.base.IView;

interface BindingContract {

    interface Presenter {
        void binding(int type, String account);
    }

    interface View extends IView {
        void showLoadingView();
        void hideLoadingView();
        void bindingSuccess(String message);
        void bindingFail(String message);
    }
}
