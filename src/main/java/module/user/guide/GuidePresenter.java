package module.user.guide;

import android.content.Context;

import module.common.base.BasePresenter;

/**
 * GuidePresenter
 */

public class GuidePresenter extends BasePresenter<GuideContract.View> implements GuideContract.Presenter {

    /**
     * Binds this presenter to the guide view through BasePresenter.
     */
    public GuidePresenter(Context context, GuideContract.View view) {
        super(context, view);
    }

    @Override
    public void getData() {

    }
}
