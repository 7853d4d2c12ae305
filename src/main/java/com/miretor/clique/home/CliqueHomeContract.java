/*
 * Pairs a view that receives loaded clique categories and their string-array form with a presenter
 * that requests both.
 */
package com.miretor.clique.home;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.CliqueCategory;

public interface CliqueHomeContract {

  interface View extends IView {

    void getCategoryDataSuccess(List<CliqueCategory> list);

    void listToArrayResult(String[] stringArray);
  }

  interface Presenter {

    void getCategoryData();

    void listToArray(List<CliqueCategory> list);
  }
}
