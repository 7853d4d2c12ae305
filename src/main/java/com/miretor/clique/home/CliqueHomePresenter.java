/*
 * Reuses LifeCliquePresenter's category loading for the clique home page. It does this by wrapping
 * the page's view in an anonymous LifeCliqueContract.View that passes both of its results straight
 * through.
 */
package com.miretor.clique.home;

import android.content.Context;

import com.miretor.clique.LifeCliqueContract;
import com.miretor.clique.LifeCliquePresenter;

import java.util.List;

import module.common.data.entiry.CliqueCategory;

/** The clique home's categories: the same request and titles as LifeCliquePresenter, answered to this page's view. */
public class CliqueHomePresenter extends LifeCliquePresenter implements CliqueHomeContract.Presenter {

    public CliqueHomePresenter(Context context, CliqueHomeContract.View view) {
        super(context, new LifeCliqueContract.View() {
            @Override
            public void getCategoryDataSuccess(List<CliqueCategory> list) {
                view.getCategoryDataSuccess(list);
            }

            @Override
            public void listToArrayResult(String[] titles) {
                view.listToArrayResult(titles);
            }
        });
    }

    /**
     * The no-argument call from the home contract goes to the parent's overload, with null as its
     * argument.
     */
    @Override
    public void getCategoryData() {
        getCategoryData(null);
    }
}
