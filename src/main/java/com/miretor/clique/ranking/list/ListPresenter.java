/*
 * Loads one ranking category page by page on the io scheduler, turning rich, endorse and star-work
 * results into typed rows for the view. The single request object holds the page cursor:
 * initParams sets page 1, each successful non-empty page advances it, and isRefresh reports
 * whether the next load is the first page. A follow change is sent to the user repository. The
 * matching row in the view's current data is then found, the ranking's follow flag is flipped, and
 * the view is told which position to refresh.
 */
package com.miretor.clique.ranking.list;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Dynamic;
import module.common.data.entiry.Ranking;
import module.common.data.request.RankingReq;
import module.common.data.request.UpdateAttentionReq;
import module.common.data.respository.dynamic.DynamicRepository;
import module.common.data.respository.user.UserRepository;
import module.common.utils.LogUtils;

public class ListPresenter extends BasePresenter<ListContract.View> implements
    ListContract.Presenter {

  /**
   * Shared by all loads; each getRankingList call replaces its query object, while its page number
   * carries over between calls.
   */
  private RankingReq rankingReq = new RankingReq();

  /**
   * 构造注入.
   */
  public ListPresenter(Context context, ListContract.View view) {
    super(context, view);
  }

  @Override
  public void getRankingList(int category, int type) {

    mCompositeDisposable
        .add(Flowable.create((FlowableOnSubscribe<DataResult<List<ListMultiEntity>>>) emitter -> {

          RankingReq.QueryObj queryObj = new RankingReq.QueryObj();
          // The period is sent as a string, so type 2 becomes "2".
          queryObj.setType("" + type);
          rankingReq.setQueryObj(queryObj);

          // All three branches copy status and message and wrap the rows, so the subscriber
          // handles one result type whatever the category.
          DataResult<List<ListMultiEntity>> result = new DataResult<>();
          // Category is compared with RankingPageType ordinals; any value other than endorse or
          // star-work, unknown values included, falls back to the rich list.
          if (category == RankingPageType.ENDORSE.ordinal()) {
            DataResult<List<Ranking>> list = DynamicRepository.getInstance()
                .getEndorseRankingList(rankingReq, language);
            result.setStatus(list.getStatus());
            result.setMessage(list.getMessage());
            result.setT(convertData(ListMultiEntity.Type.ENDORSE, list.getT()));
          } else if (category == RankingPageType.STAR_WORK.ordinal()) {
            DataResult<List<Dynamic>> dynamicList = DynamicRepository.getInstance()
                .getStarWorkList(rankingReq, language);
            result.setStatus(dynamicList.getStatus());
            result.setMessage(dynamicList.getMessage());
            result.setT(convertDynamicsData(ListMultiEntity.Type.STAR_WORK, dynamicList.getT()));
          } else {
            DataResult<List<Ranking>> list = DynamicRepository.getInstance()
                .getRichList(rankingReq, language);
            result.setStatus(list.getStatus());
            result.setMessage(list.getMessage());
            result.setT(convertData(ListMultiEntity.Type.RICH, list.getT()));
          }

          emitter.onNext(result);
          emitter.onComplete();
        }, BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              // hideUI runs first on every result, success or failure.
              mView.hideUI();
              if (result.getStatus() == 200) {
                List<ListMultiEntity> list = result.getT();
                mView.getRankingListSuccess(list);
                // The page advances only when rows came back, so an empty page keeps the cursor
                // and the next load repeats it.
                if (list != null && !list.isEmpty()) {
                  int i = rankingReq.getPageNumber();
                  i++;
                  rankingReq.setPageNumber(i);
                }
              } else {
                mView.getRankingListFail(result.getMessage());
              }
            }));
  }


  private List<ListMultiEntity> convertDynamicsData(ListMultiEntity.Type type,
      List<Dynamic> list) {
    List<ListMultiEntity> resultList = new ArrayList<>();
    // A null source list yields an empty list, so a successful load never hands the view null
    // rows.
    if (list != null) {
      for (Dynamic ranking : list) {
        resultList.add(new ListMultiEntity(type.ordinal(), ranking));
      }
    }
    return resultList;
  }

  private List<ListMultiEntity> convertData(ListMultiEntity.Type type, List<Ranking> list) {
    List<ListMultiEntity> resultList = new ArrayList<>();
    // Handles null the same way as convertDynamicsData; each row's type is the ordinal of the
    // given ListMultiEntity.Type.
    if (list != null) {
      for (Ranking ranking : list) {
        resultList.add(new ListMultiEntity(type.ordinal(), ranking));
      }
    }
    return resultList;
  }

  @Override
  public boolean isRefresh() {
    return rankingReq.getPageNumber() == 1;
  }

  @Override
  public void initParams() {
    // Resets the cursor so the next getRankingList fetches page 1 and isRefresh returns true.
    rankingReq.setPageNumber(1);
  }

  @Override
  public void attention(Ranking ranking) {
    mCompositeDisposable
        .add(Flowable.create((FlowableOnSubscribe<DataResult<?>>) emitter -> {
          UpdateAttentionReq updateAttentionReq = new UpdateAttentionReq();
          Ranking.UserExtend userExtend = ranking.getUserExtend();
          // Without user details the request goes out with neither user id nor state set.
          if (userExtend != null) {
            updateAttentionReq.setLikeUserId(userExtend.getId());
            // The state sent is the opposite of the current flag: isMake 1 sends "0", and any
            // other value sends "1".
            if (ranking.getIsMake() == 1) {
              updateAttentionReq.setState("0");
            } else {
              updateAttentionReq.setState("1");
            }
          }
          emitter.onNext(UserRepository.getInstance().attention(updateAttentionReq, language));
          emitter.onComplete();
        }, BackpressureStrategy.DROP)
            .subscribeOn(Schedulers.io())
            .map(result -> {
              DataResult<Integer> dataResult = new DataResult<>();
              dataResult.setMessage(result.getMessage());
              dataResult.setStatus(result.getStatus());
              if (result.getStatus() == 200) {
                int position = findItem(mView.getAllData(), ranking);
                LogUtils.i("position=" + position);
                // On success the row index, or -1 when no row matched, reaches attentionSuccess;
                // on failure T is left unset.
                dataResult.setT(position);
              }
              return dataResult;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              if (result.getStatus() == 200) {
                mView.attentionSuccess(result.getT());
              } else {
                mView.attentionFail(result.getMessage());
              }
            }));

  }

  /**
   * Scans the rows for the first ranking whose user id equals the given ranking's; rows holding a
   * dynamic or lacking user details are skipped.
   */
  private int findItem(List<ListMultiEntity> list, Ranking ranking) {
    if (list != null) {
      Ranking.UserExtend userExtend = ranking.getUserExtend();
      for (int i = 0; i < list.size(); i++) {
        Ranking ranking1 = list.get(i).getRanking();
        if (ranking1 != null) {
          Ranking.UserExtend userExtend1 = ranking1.getUserExtend();
          // The passed ranking's user details are dereferenced here, so it must have them whenever
          // the list holds a ranking with a user.
          if (userExtend1 != null && userExtend1.getId().equals(userExtend.getId())) {

            // Flips isMake on the passed ranking, so 1 becomes 0 and any other value becomes 1,
            // matching the state just sent.
            if (ranking.getIsMake() == 1) {
              ranking.setIsMake(0);
            } else {
              ranking.setIsMake(1);
            }

            return i;
          }
        }
      }
    }
    // Returns -1 when the list is null or no row matches.
    return -1;
  }


}
