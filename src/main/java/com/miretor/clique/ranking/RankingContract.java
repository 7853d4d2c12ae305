/*
 * Declares the presenter calls for the look ranking and the rich list, and the view callbacks that
 * receive each list or its failure message.
 */
package com.miretor.clique.ranking;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Dynamic;
import module.common.data.entiry.Ranking;

public interface RankingContract {

  interface View extends IView {

    void getLookRankingSuccess(List<Dynamic> list);

    void getLookRankingFail(String message);

    void getRichListSuccess(List<Ranking> list);

    void getRichListFail(String message);

  }

  interface Presenter {

    void getLookRanking();

    void getRichList();

    boolean isRefresh();

  }

}
