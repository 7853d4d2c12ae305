/*
 * Defines the callbacks a payment screen receives and the requests it can make: virtual money and
 * balance lookups, paying an order, fetching its pay info and checking a WeChat payment. Each
 * request has a success callback and a fail callback that takes a message.
 */
package module.pay;

import module.common.base.IView;
import module.common.data.entiry.GoldSilVerMoney;
import module.common.data.entiry.Money;
import module.common.data.entiry.PayInfo;
import module.common.type.PayType;

/**
 * FunctionDescription:支付契约类
 */
public interface PayContract {

  interface View extends IView {
    void getVirtualMoneySuccess(GoldSilVerMoney goldSilVerMoney);
    void getVirtualMoneyFail(String msg);
    void paySuccess(PayType payType, PayInfo payInfo);
    void payFail(String msg);
    void getBalanceSuccess(Money money);
    void getBalanceFail(String msg);
    void getOrderPayInfoSuccess(PayInfo payInfo);
    void getOrderPayInfoFail(String msg);
    /**
     * 检查微信支付结果
     */
    void wechatPaySuccess(PayInfo payInfo);
    void wechatPayFail(String msg);

    /**
     * The presenter shows the loading UI when a pay or WeChat check starts and hides it when the
     * result or error arrives.
     */
    void showLoadingUI();
    void hideLoadingUI();
  }

  interface Presenter {
    void getVirtualMoney();
    void pay(String orderNo, PayType payType);
    void getBalance();
    void getOrderPayInfo(String orderNo);
    void queryWechatPayResult(String orderNo);
  }

}
