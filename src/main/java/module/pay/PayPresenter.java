/*
 * Runs the payment screen's server requests on the io scheduler and delivers each result to the
 * view on the main thread, with every subscription held in the inherited composite disposable.
 * Each method emits one DataResult and branches on its status, where 200 means success. An Alipay
 * payment is two steps inside one background task: the pay call yields a code for the Alipay SDK,
 * and then the order's pay info is fetched again. The WeChat check reuses the pay call and derives
 * success from the returned pay status.
 */
package module.pay;

import android.content.Context;

import com.alipay.sdk.app.PayTask;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import module.common.base.BasePresenter;
import module.common.data.DataResult;
import module.common.data.entiry.GoldSilVerMoney;
import module.common.data.entiry.Money;
import module.common.data.entiry.PayInfo;
import module.common.data.respository.money.MoneyRepository;
import module.common.status.PayStatus;
import module.common.type.PayType;
import module.common.utils.GsonUtils;
import module.common.utils.LogUtils;

public class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter {

  public PayPresenter(Context context, PayContract.View view) {
    super(context, view);
  }

  /**
   * 查询虚拟货币信息
   */
  @Override
  public void getVirtualMoney() {
    mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<GoldSilVerMoney>> e) -> {
      e.onNext(MoneyRepository.getInstance().getVirtualMoney(language));
      e.onComplete();
    }, BackpressureStrategy.DROP).
      subscribeOn(Schedulers.io()).
      observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
      if (mView != null) {
        if (s.getStatus() == 200) {
          mView.getVirtualMoneySuccess(s.getT());
        } else if (s.getStatus() == 401) {
          // A 401 status calls afreshLogin instead of the fail callback, and this is the only
          // method here that treats 401 separately.
          afreshLogin();
        } else {
          mView.getVirtualMoneyFail(s.getMessage());
        }
      }
    }));
  }

  /**
   * 支付
   *
   * @param orderNo 订单号
   * @param payType 支付类型
   */
  @Override
  public void pay(final String orderNo, final PayType payType) {
    // Both the result handler and the error handler hide the loading UI, so every outcome clears
    // it while the view exists.
    mView.showLoadingUI();
    mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<PayInfo>> e) -> {
      DataResult<PayInfo> s = MoneyRepository.getInstance().pay(orderNo, payType, language);
      // For any other pay type, the server's pay result is emitted unchanged.
      if (payType == PayType.ALIPAY) {
        PayInfo payInfo = s.getT();
        if (payInfo != null) {
          // The context must be a PayActivity; a failed cast here, like any exception thrown in
          // this block, goes to the error handler and ends in payFail.
          PayTask alipay = new PayTask((PayActivity) mContext);
          PayInfo.Status status = payInfo.getRes();
          if (status != null) {
            // payV2 runs synchronously and waits for the Alipay flow to finish, which is why the
            // whole block runs on the io thread.
            Map<String, String> result = alipay.payV2(status.getCode(), true);
            LogUtils.i("result=" + GsonUtils.toJson(result));
            // The emitted result is replaced by a fresh pay info query, so the view sees the
            // order's state after Alipay returns; if the pay info or its status was null, the
            // original pay result is emitted instead.
            s = MoneyRepository.getInstance().getOrderPayInfo(orderNo, language);
            PayInfo info = s.getT();
            if (info != null) {
              // The SDK's memo text is stored on the pay info; if the map has no memo key, null is
              // stored.
              info.setString(result.get("memo"));
            }
          }
        }
      }
      e.onNext(s);
      e.onComplete();
    }, BackpressureStrategy.DROP).
      subscribeOn(Schedulers.io()).
      observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
      if (mView != null) {
        mView.hideLoadingUI();
        if (s.getStatus() == 200) {
          mView.paySuccess(payType, s.getT());
        } else {
          mView.payFail(s.getMessage());
        }
      }
    }, throwable -> {
      if (mView != null) {
        mView.hideLoadingUI();
        mView.payFail(throwable.getMessage());
      }
    }));
  }


  /**
   * 查询余额
   */
  @Override
  public void getBalance() {
    mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<Money>> e) -> {
      e.onNext(MoneyRepository.getInstance().getBalance(language));
      e.onComplete();
    }, BackpressureStrategy.DROP).
      subscribeOn(Schedulers.io()).
      observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
      if (mView != null) {
        if (s.getStatus() == 200) {
          mView.getBalanceSuccess(s.getT());
        } else {
          mView.getBalanceFail(s.getMessage());
        }
      }
    }));
  }

  /**
   * 查询订单支付信息
   */
  @Override
  public void getOrderPayInfo(String orderNo) {
    mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<PayInfo>> e) -> {
      e.onNext(MoneyRepository.getInstance().getOrderPayInfo(orderNo, language));
      e.onComplete();
    }, BackpressureStrategy.DROP).
      subscribeOn(Schedulers.io()).
      observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
      if (mView != null) {
        if (s.getStatus() == 200) {
          mView.getOrderPayInfoSuccess(s.getT());
        } else {
          mView.getOrderPayInfoFail(s.getMessage());
        }
      }
    }));
  }

  /**
   * 检查微信支付结果
   */
  @Override
  public void queryWechatPayResult(String orderNo) {
    mView.showLoadingUI();
    mCompositeDisposable.add(Flowable.create((FlowableEmitter<DataResult<PayInfo>> e) -> {
      // Sends the pay request again for the order and reads the payment state from its response.
      DataResult<PayInfo> dataResult = MoneyRepository.getInstance().pay(orderNo, PayType.WECHAT, language);
      PayInfo payInfo = dataResult.getT();
      // The server status is overwritten with 200 only when the pay info exists and its pay status
      // equals the YET_PAY ordinal, and with -1 otherwise. For example, a 200 response carrying
      // any other pay status becomes -1 and goes to wechatPayFail.
      if (payInfo != null && payInfo.getPayStatus() == PayStatus.YET_PAY.ordinal()) {
        dataResult.setStatus(200);
      }else{
        dataResult.setStatus(-1);
      }
      e.onNext(dataResult);
      e.onComplete();
    }, BackpressureStrategy.DROP).
      subscribeOn(Schedulers.io()).
      observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
      if (mView != null) {
        mView.hideLoadingUI();
        if (s.getStatus() == 200) {
          mView.wechatPaySuccess(s.getT());
        } else {
          // The message is whatever the pay response carried, because only the status was
          // overwritten.
          mView.wechatPayFail(s.getMessage());
        }
      }
    }, throwable -> {
      if (mView != null) {
        mView.hideLoadingUI();
        mView.wechatPayFail(throwable.getMessage());
      }
    }));
  }
}
