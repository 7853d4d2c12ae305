/*
 * Runs the checkout screen for one order. It takes the order from the launching intent, or fetches
 * it through PayPresenter by id, then shows the amount and a 1800-second payment countdown and
 * lets the user pick one of four payment methods. Confirming sends mainId and the chosen PayType
 * to the presenter, which answers through the PayContract.View callbacks below. A non-WeChat
 * success opens the result screen at once. A WeChat success launches the WeChat SDK instead, and a
 * later message event of type 37 triggers queryWechatPayResult, whose success opens the same
 * result screen.
 */
package module.pay

import android.os.Bundle

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.pay_activity_pay.*

import module.common.base.BaseActivity
import module.common.data.DataResult
import module.common.data.entiry.GoldSilVerMoney
import module.common.data.entiry.Money
import module.common.data.entiry.PayInfo
import module.common.data.entiry.PayOrder
import module.common.event.MessageEvent
import module.common.type.PayType
import module.common.utils.ARouterHelper
import module.common.utils.DateUtils
import module.common.utils.GsonUtils
import module.common.utils.LogUtils
import module.common.utils.ToastUtils

import org.json.JSONObject

/**
 * 订单支付 - Activity
 */
class PayActivity : BaseActivity<PayPresenter>(), PayContract.View {
    /** 弹窗 */
    var loadingV: BasePopupView? = null

    /** 定时器 */
    var disposable: Disposable? = null

    /** 支付方法 */
    var payType: PayType = PayType.ALIPAY

    /** 主表 Id */
    var mainId: String? = null

    /** 支付是否过期 */
    var pastDue: Boolean = false

    /**
     * Handles only events of type 37, whose obj is expected to be a DataResult<String>. A 200
     * status asks the presenter to confirm the WeChat payment for mainId, and any other status
     * just shows the result message.
     */
    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        if (event != null && event.type == 37) {
            val result: DataResult<String> = event.obj as DataResult<String>
            if (result.status == 200) {
                mPresenter.queryWechatPayResult(mainId)
            } else {
                ToastUtils.setMessage(this, result.message)
            }
        }
    }

    override fun setPresenter(): PayPresenter {
        return PayPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.pay_activity_pay
    }

    /**
     * Each payment row stores its PayType and swaps the four check icons so that exactly one shows
     * as selected. payType is the value the confirm button later sends.
     */
    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.pay_pay_order))
        alipayLL.setOnClickListener {
            payType = PayType.ALIPAY
            setAlipaySelected()
        }
        wechatLL.setOnClickListener {
            payType = PayType.WECHAT
            setWechatSelected()
        }
        virtualMoneyLL.setOnClickListener {
            payType = PayType.VIRTUAL
            alipaySelectIV.setImageResource(R.drawable.pay_ic_normal)
            wechatSelectIV.setImageResource(R.drawable.pay_ic_normal)
            virtualSelectIV.setImageResource(R.drawable.pay_ic_selected)
            balanceSelectIV.setImageResource(R.drawable.pay_ic_normal)
        }
        balanceLL.setOnClickListener {
            payType = PayType.BALANCE
            alipaySelectIV.setImageResource(R.drawable.pay_ic_normal)
            wechatSelectIV.setImageResource(R.drawable.pay_ic_normal)
            virtualSelectIV.setImageResource(R.drawable.pay_ic_normal)
            balanceSelectIV.setImageResource(R.drawable.pay_ic_selected)
        }
        confirmTV.setOnClickListener {
            // Once the countdown or the initial time check has set pastDue, confirm does nothing,
            // so an expired order is never sent to pay.
            if (!pastDue) {
                mPresenter.pay(mainId, payType)
            }
        }
    }

    private fun setAlipaySelected() {
        alipaySelectIV.setImageResource(R.drawable.pay_ic_selected)
        wechatSelectIV.setImageResource(R.drawable.pay_ic_normal)
        virtualSelectIV.setImageResource(R.drawable.pay_ic_normal)
        balanceSelectIV.setImageResource(R.drawable.pay_ic_normal)
    }

    private fun setWechatSelected() {
        alipaySelectIV.setImageResource(R.drawable.pay_ic_normal)
        wechatSelectIV.setImageResource(R.drawable.pay_ic_selected)
        virtualSelectIV.setImageResource(R.drawable.pay_ic_normal)
        balanceSelectIV.setImageResource(R.drawable.pay_ic_normal)
    }

    /**
     * The payOrder extra wins over the id extra: its mainId replaces the one read from id, and its
     * data is shown without a request. With only an id, the info is fetched and arrives in
     * getOrderPayInfoSuccess. With neither, no amount or countdown is shown.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val payOrder: PayOrder? = intent.getParcelableExtra("payOrder")
        mainId = intent.getStringExtra("id")
        when {
            payOrder != null -> {
                mainId = payOrder.mainId
                val orderTotal = payOrder.orderTotal
                val orderTime = payOrder.orderTime
                setOrderPayInfo(orderTotal, orderTime)
            }
            !mainId.isNullOrEmpty() -> {
                mPresenter.getOrderPayInfo(mainId)
            }
        }
        // Marks Alipay as selected on screen to match the default value of payType.
        setAlipaySelected()
        mPresenter.getVirtualMoney()
        mPresenter.getBalance()
    }

    private fun setOrderPayInfo(orderTotal: String, orderTime: String) {
        // orderTotal is a whole number of hundredths, so "12345" becomes 123.45 and is shown as
        // the fullwidth currency sign followed by "123.45".
        var money: BigDecimal = BigDecimal(orderTotal).divide(BigDecimal(100))
        moneyTV.text = "\uffe5" + String.format("%.2f", money)
        val nowDate: Long = Date().time
        val orderDate: Long = DateUtils.parseYYMMDDHHMMSS(orderTime).time
        // residueTime is the order's age in seconds, for example 600 for an order placed ten
        // minutes ago, which leaves 1800 - 600 = 1200 seconds on the countdown.
        val residueTime = (nowDate - orderDate) / 1000
        if (residueTime >= 1800) {
            payDateTV.text = resources.getString(R.string.pay_order_past_due)
            pastDue = true
        } else {
            startCountDown(1800 - residueTime)
        }
    }

    /**
     * intervalRange emits ticks 0 through residueTime, one per second, starting at once. Each tick
     * is handled on the main thread because it updates payDateTV. The Disposable is kept so that
     * leaving the screen stops the timer.
     */
    private fun startCountDown(residueTime: Long) {
        val format = resources.getString(R.string.pay_format_residue_time)
        val builder = StringBuilder()
        LogUtils.i("residueTime=" + residueTime)
        // One tick more than the remaining seconds so that the last tick reaches zero
        disposable = Flowable.intervalRange(0, residueTime + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { tick: Long ->
                    val remainingTime = residueTime - tick
                    // The final tick, where tick equals residueTime, marks the order expired and
                    // replaces the countdown text.
                    if (remainingTime == 0L) {
                        payDateTV.text = resources.getString(R.string.pay_order_past_due)
                        pastDue = true
                    } else {
                        // Splits the remaining seconds into zero-padded fields, so 1200 gives 0 h,
                        // 20 min and 0 s and is shown as "00:20:00" inside the residue-time format
                        // string.
                        val hour = remainingTime / 60 / 60
                        val minute = remainingTime % 3600 / 60
                        val second = remainingTime % 60
                        builder.clear()
                        if (hour < 10) {
                            builder.append("0")
                        }
                        builder.append(hour).append(":")
                        if (minute < 10) {
                            builder.append("0")
                        }
                        builder.append(minute).append(":")
                        if (second < 10) {
                            builder.append("0")
                        }
                        builder.append(second)
                        payDateTV.text = String.format(format, builder.toString())
                    }
                }
    }

    /**
     * Back is ignored while the loading popup is showing. Otherwise the screen closes and the
     * countdown is stopped.
     */
    override fun onBackPressed() {
        if (loadingV == null) {
            super.onBackPressed()
            disposable?.dispose()
        }
    }

    /**
     * Disposes the timer here as well, so ticks never reach views after the Activity is destroyed.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    override fun getOrderPayInfoSuccess(payInfo: PayInfo?) {
        if (payInfo != null) {
            val orderTotal = payInfo.orderTotal
            val orderTime = payInfo.orderTime
            setOrderPayInfo(orderTotal, orderTime)
        }
    }

    /**
     * Without order info there is nothing to pay, so the error is shown and the screen closes.
     */
    override fun getOrderPayInfoFail(message: String?) {
        ToastUtils.setMessage(this, message)
        onBackPressed()
    }

    override fun getVirtualMoneySuccess(money: GoldSilVerMoney) {
        virtualMoneyTV.text = resources.getString(R.string.pay_virtual_money) + "\uff08" + money.moneyGold + "\uff09"
    }

    override fun getVirtualMoneyFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun getBalanceSuccess(money: Money?) {
        if (money != null) {
            balanceTV.text = resources.getString(R.string.pay_balance) + "\uff08" + money.money + "\uff09"
        }
    }

    override fun getBalanceFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    /**
     * loadingV stays non-null until hideLoadingUI clears it, and onBackPressed checks it.
     */
    override fun showLoadingUI() {
        loadingV = XPopup.Builder(this)
                .asLoading()
                .show()
    }

    override fun hideLoadingUI() {
        loadingV?.dismiss()
        loadingV = null
    }

    /**
     * For WeChat, payInfo.res.payCode holds a JSON object whose fields fill the SDK PayReq, while
     * sign comes from payInfo.res.sign. If payCode is null or empty, nothing happens. A missing
     * key makes getString throw JSONException.
     */
    override fun paySuccess(payType: PayType, payInfo: PayInfo?) {
        if (payType == PayType.WECHAT) {
            val payCode = payInfo?.res?.payCode
            if (!payCode.isNullOrEmpty()) {
                val jsonObject = JSONObject(payCode)
                val appId = jsonObject.getString("appid")
                val nonceStr = jsonObject.getString("noncestr")
                jsonObject.getString("paysign")
                val timeStamp = jsonObject.getString("timestamp")
                val partnerId = jsonObject.getString("partnerid")
                val prepayId = jsonObject.getString("prepay_id")
                val packageValue = jsonObject.getString("package")
                // The app is registered with the appid taken from the server response before the
                // install check and sendReq. If WeChat is not installed, only a message is shown.
                val wxApi: IWXAPI = WXAPIFactory.createWXAPI(this, null)
                wxApi.registerApp(appId)
                if (!wxApi.isWXAppInstalled) {
                    ToastUtils.setMessage(this, resources.getString(R.string.pay_message_1))
                } else {
                    val request = PayReq()
                    request.appId = appId
                    request.partnerId = partnerId
                    request.prepayId = prepayId
                    request.packageValue = packageValue
                    request.nonceStr = nonceStr
                    request.timeStamp = timeStamp
                    request.sign = payInfo?.res?.sign
                    wxApi.sendReq(request)
                    LogUtils.i("request=" + GsonUtils.toJson(request))
                }
            }
        } else {
            openPayResult(payInfo)
        }
    }

    /**
     * Opens the result screen with payInfo in the bundle and then closes this screen through
     * onBackPressed, which has no effect while the loading popup is still up.
     */
    private fun openPayResult(payInfo: PayInfo?) {
        val bundle = Bundle()
        bundle.putParcelable("payInfo", payInfo)
        ARouterHelper.openBottomToTop(this, "/pay/PayResultActivity", bundle)
        onBackPressed()
    }

    override fun payFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    /**
     * Reached after the type-37 event leads to queryWechatPayResult, and so ends the WeChat flow
     * the same way other payment methods end.
     */
    override fun wechatPaySuccess(payInfo: PayInfo) {
        openPayResult(payInfo)
    }

    override fun wechatPayFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }
}
