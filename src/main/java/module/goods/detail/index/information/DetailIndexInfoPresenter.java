/*
 * Presenter for the goods detail information screen; it adds nothing to BasePresenter beyond
 * binding the context and view to the empty contract.
 */
package module.goods.detail.index.information;

import android.content.Context;

import module.common.base.BasePresenter;

/**
 *  商品详情Presenter
 */
public class DetailIndexInfoPresenter extends BasePresenter<DetailIndexInfoContract.View> implements DetailIndexInfoContract.Presenter {

    public DetailIndexInfoPresenter(Context context, DetailIndexInfoContract.View view) {
        super(context, view);
    }
}
