/*
 * Pairs a view callback that receives one Protocol result with a presenter request that fetches it
 * by integer page id.
 */
package com.module.web.protocol;

import module.common.base.IView;
import module.common.data.entiry.Protocol;

public interface ProtocolContract {
    interface View extends IView{
        void getProtocalDataResult(Protocol data);
    }
    interface Presenter{
        void getProtocalData(int pageId);
    }
}
