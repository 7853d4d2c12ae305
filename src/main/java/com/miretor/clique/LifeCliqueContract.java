/*
 * Contract for the clique screen: loading categories for a city code and turning a category list
 * into strings, each answered by a View callback.
 */
package com.miretor.clique;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.CliqueCategory;

public interface LifeCliqueContract {

    interface View extends IView {

        void getCategoryDataSuccess(List<CliqueCategory> mCategories);

        void listToArrayResult(String[] itemStrs);
    }

    interface Presenter {

        void getCategoryData(String cityCode);

        void listToArray(List<CliqueCategory> data);
    }

}
