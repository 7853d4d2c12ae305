/*
 * Declares the ranking-list presenter calls for paged loading, resetting the page and toggling a
 * follow. It also declares the view callbacks for results, failures, hiding UI, supplying the
 * current rows and naming the row to refresh.
 */
package com.miretor.clique.ranking.list;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Ranking;

public interface ListContract {

  interface Presenter {

    void getRankingList(int category, int type);

    boolean isRefresh();

    void initParams();

    void attention(Ranking ranking);

  }

  interface View extends IView {

    void getRankingListSuccess(List<ListMultiEntity> entities);

    void getRankingListFail(String msg);

    void hideUI();

    List<ListMultiEntity> getAllData();

    void attentionSuccess(int position);

    void attentionFail(String msg);
  }


}
