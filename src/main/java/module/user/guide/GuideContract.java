/*
 * Pairs a guide view, which receives a banner list through getDataResult, with a presenter whose
 * getData() starts the load.
 */
package module.user.guide;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Banner;

/**
 * GuideContract
 */

interface GuideContract {

    interface View extends IView {

        void getDataResult(List<Banner> advertList);
    }

    interface Presenter {
        void getData();
    }
}
