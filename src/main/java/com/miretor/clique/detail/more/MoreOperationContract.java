/*
 * Declares the view callbacks and presenter actions for deleting a dynamic and blacklisting a
 * user, with a success and a fail callback for each.
 */
package com.miretor.clique.detail.more;

import module.common.base.IView;

public interface MoreOperationContract {
    interface View extends IView {
        void deleteDynamicSuccess(String msg);

        void deleteDynamicFail(String msg);

        void addBlackListSuccess(String msg);

        void addBlackListFail(String msg);
    }

    interface Presenter {

        void deleteDynamic(String dynamicId);

        void addBlackList(String userId);
    }
}
