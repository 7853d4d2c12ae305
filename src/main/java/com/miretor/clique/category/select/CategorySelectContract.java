/*
 * Contract for the category selection grid: the presenter turns categories into grid items, and
 * the view receives them in convertDataResult.
 */
package com.miretor.clique.category.select;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.CliqueCategory;

public interface CategorySelectContract {

    interface View extends IView {

        void convertDataResult(List<CategoryMultiItem> items);
    }

    interface Presenter {

        void convertData(List<CliqueCategory> categories, int selectedPosition);
    }

}
