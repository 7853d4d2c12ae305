/*
 * Sets out a paged search. search fetches the current page, resetPage goes back to page 1, and
 * isRefresh tells whether the page just answered was page 1.
 */
package com.miretor.clique.search.result;

import com.miretor.clique.dynamic.DynamicMultiEntity;

import java.util.List;

import module.common.base.IView;

public interface ResultContract {

    interface View extends IView {

        void searchSuccess(List<DynamicMultiEntity> list);

        void searchFail(String message);
    }

    interface Presenter {

        void search(String keyword);

        void resetPage();

        boolean isRefresh();
    }
}
