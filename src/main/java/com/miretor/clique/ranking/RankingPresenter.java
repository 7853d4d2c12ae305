/*
 * Loads two rankings on the io scheduler and reports them to the view on the main thread. The look
 * ranking is paged through one request object that lives as long as the presenter. The rich list
 * is a fixed request for three entries of yesterday's ranking. The look-ranking page number
 * advances only after a successful non-empty page, which is what isRefresh reads. Every
 * subscription goes into the base presenter's composite disposable.
 */
package com.miretor.clique.ranking;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Dynamic;
import module.common.data.entiry.Ranking;
import module.common.data.request.RankingReq;
import module.common.data.respository.dynamic.DynamicRepository;
import module.common.type.RankingType;

public class RankingPresenter extends BasePresenter<RankingContract.View> implements
    RankingContract.Presenter {

  /**
   * Shared by every getLookRanking call: its page number is the paging cursor, and its query type
   * is set once in the constructor.
   */
  private RankingReq req = new RankingReq();

  /**
   * 构造注入.
   */
  public RankingPresenter(Context context, RankingContract.View view) {
    super(context, view);

    RankingReq.QueryObj queryObj = new RankingReq.QueryObj();
    queryObj.setType("3");
    req.setQueryObj(queryObj);
  }

  @Override
  public void getLookRanking() {

    mCompositeDisposable
        .add(Flowable.create((FlowableOnSubscribe<DataResult<List<Dynamic>>>) emitter -> {
          // The repository call returns its result directly, so this emitter sends one item and
          // then completes.
          emitter.onNext(DynamicRepository.getInstance().getLookRanking(req, language));
          emitter.onComplete();
        }, BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              if (result.getStatus() == 200) {
                List<Dynamic> list = result.getT();
                mView.getLookRankingSuccess(list);
                // A null or empty page leaves the page number as it was, so the next call asks for
                // the same page again.
                if (list != null && !list.isEmpty()) {
                  int i = req.getPageNumber();
                  i++;
                  req.setPageNumber(i);
                }
              } else {
                mView.getLookRankingFail(result.getMessage());
              }
            }));
  }

  @Override
  public void getRichList() {

    mCompositeDisposable
        .add(Flowable.create((FlowableOnSubscribe<DataResult<List<Ranking>>>) emitter -> {
          // A new local request shadows the field, so loading the rich list never moves the
          // look-ranking page number.
          RankingReq req = new RankingReq();
          req.setPageSize(3);

          RankingReq.QueryObj queryObj = new RankingReq.QueryObj();
          queryObj.setType("" + RankingType.YESTERDAY.getValue());
          req.setQueryObj(queryObj);
          emitter.onNext(DynamicRepository.getInstance().getRichList(req, language));
          emitter.onComplete();
        }, BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              if (result.getStatus() == 200) {
                List<Ranking> list = result.getT();
                mView.getRichListSuccess(list);
              } else {
                mView.getRichListFail(result.getMessage());
              }
            }));
  }

  @Override
  public boolean isRefresh() {
    // True while the shared request still points at page 1.
    return req.getPageNumber() == 1;
  }


}
