/*
 * Looks up one order by number off the main thread and reports the outcome to the view. search()
 * wraps the repository call in a one-item Flowable that runs on the io scheduler, delivers the
 * result on the main thread, and adds the subscription to the inherited composite disposable.
 */
package module.order.query;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.Order;
import module.common.data.respository.order.OrderRepository;
import module.order.R;

/**
 * FunctionDescription: 查询订单
 */
public class OrderQueryPresenter extends BasePresenter<OrderQueryContract.View> implements OrderQueryContract.Presenter {

  public OrderQueryPresenter(Context context, OrderQueryContract.View view) {
    super(context, view);
  }

  /**
   * 查询此订单
   *
   * @param orderNo 订单号
   */
  @Override
  public void search(final String orderNo) {
    mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<Order>> e) -> {
      e.onNext(OrderRepository.getInstance().getOrderDetail(orderNo, language));
      e.onComplete();
    }, BackpressureStrategy.DROP).
      subscribeOn(Schedulers.io()).
      observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
      // The view may be gone by the time the result arrives, so nothing is called on a null view.
      if (mView != null) {
        if (s.getStatus() == 200) {
          mView.searchSuccess(s.getT());
        } else {
          // Any non-200 status, for example 404, shows the same localized not-found text rather
          // than the server's message.
          mView.searchFail(mContext.getResources().getString(R.string.order_not_query_this_order));
        }
      }
    }));
  }
}
