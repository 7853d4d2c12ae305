/*
 * Performs blocking JSON POST calls for wallet, recharge, payment, earnings and withdrawal
 * features, and returns each outcome as a DataResult. Every method builds its URL by appending the
 * token to a URLUtils path and resolving it for the userType, uploads a JSON body, and reads the
 * reply text once. Text containing OkGoHelper.TOKEN_PAST_LABEL gives status 401 without parsing;
 * otherwise the server message is copied, and data plus status 200 are set only when the code
 * equals "SYS1-0001". Exceptions of any kind are printed and swallowed, and the result is returned
 * as filled so far. No method here retries, so handling a 401 is left to the caller.
 */
package module.common.data.respository.money;

import com.lzy.okgo.OkGo;

import java.util.List;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.AccountingDate;
import module.common.data.entiry.EarningsDetail;
import module.common.data.entiry.GoldSilVerMoney;
import module.common.data.entiry.Money;
import module.common.data.entiry.PayInfo;
import module.common.data.entiry.Recharge;
import module.common.data.entiry.RechargeOrder;
import module.common.data.entiry.SilverSummarizing;
import module.common.data.entiry.TopUpInfo;
import module.common.data.request.AwardDetailReq;
import module.common.data.request.RechargeOrderReq;
import module.common.data.request.VirtualTopUpReq;
import module.common.data.request.WithdrawReq;
import module.common.data.response.AccountingDatesResp;
import module.common.data.response.CommonResp;
import module.common.data.response.EarningsDetailResp;
import module.common.data.response.GoldSilverResp;
import module.common.data.response.MoneyResp;
import module.common.data.response.OrderPayInfoResp;
import module.common.data.response.PayResp;
import module.common.data.response.RechargeListResp;
import module.common.data.response.RechargeOrderResp;
import module.common.data.response.SilverSummarizingResp;
import module.common.data.response.TopUpResp;
import module.common.type.PayType;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;
import okhttp3.Response;

class MoneyRemote {
    public DataResult<GoldSilVerMoney> getVirtualMoney(String token, int userType) {
        DataResult<GoldSilVerMoney> dataResult = new DataResult<>();
        try {
            // The JSON body is the empty string, so only the token in the path and the userType
            // set this request apart.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.VIRTUAL_MONEY + token, userType))
                    .upJson("")
                    .execute();
            // The reply text is read once and feeds both the expiry check and the parse, since the
            // body cannot be read again.
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            GoldSilverResp goldSilverResp = GsonUtils.parseObject(bodyInfo, GoldSilverResp.class);
            // If the reply has no message block, getMessage() returns null and the
            // NullPointerException lands in the catch, with no status assigned by this method.
            dataResult.setMessage(goldSilverResp.getMessage().getInfo());
            if (goldSilverResp.getMessage().getCode().equals("SYS1-0001")) {
                // Data is stored before the status, so a result with status 200 always has its
                // data field assigned, possibly to null.
                dataResult.setT(goldSilverResp.getData());
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    public DataResult<List<Recharge>> getRechargeData(String token, int userType) {
        DataResult<List<Recharge>> dataResult = new DataResult<>();
        try {
            // The body is built with org.json and holds a fixed filter, type "1", sent as a JSON
            // string value rather than a number.
            org.json.JSONObject object = new org.json.JSONObject();
            // JSONObject.put declares JSONException, which the generic catch below handles along
            // with network errors.
            object.put("type", "1");

            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.RECHARGE_DATA + token, userType))
                    .upJson(object.toString())
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            RechargeListResp rechargeResp = GsonUtils.parseObject(bodyInfo, RechargeListResp.class);
            dataResult.setMessage(rechargeResp.getMessage().getInfo());
            if (rechargeResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setT(rechargeResp.getData());
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Serializes RechargeOrderReq with Gson; the returned RechargeOrder is set only on the success
     * code.
     */
    public DataResult<RechargeOrder> createOrder(String token, RechargeOrderReq req, int userType) {
        DataResult<RechargeOrder> dataResult = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.RECHARGE_ORDER + token, userType))
                    .upJson(GsonUtils.toJson(req))
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            RechargeOrderResp rechargeOrderResp = GsonUtils.parseObject(bodyInfo, RechargeOrderResp.class);
            dataResult.setMessage(rechargeOrderResp.getMessage().getInfo());
            if (rechargeOrderResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setT(rechargeOrderResp.getData());
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Posts a VirtualTopUpReq to the TOP_UP endpoint and returns the TopUpInfo held in TopUpResp's
     * data.
     */
    public DataResult<TopUpInfo> virtualTopUp(String token, VirtualTopUpReq req, int userType) {
        DataResult<TopUpInfo> dataResult = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.TOP_UP + token, userType))
                    .upJson(GsonUtils.toJson(req))
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            TopUpResp topUpResp = GsonUtils.parseObject(bodyInfo, TopUpResp.class);
            dataResult.setMessage(topUpResp.getMessage().getInfo());
            if (topUpResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setT(topUpResp.getData());
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    public DataResult<PayInfo> pay(String token, String id, PayType payType, int userType) {
        DataResult<PayInfo> dataResult = new DataResult<>();
        try {
            // Builds the body by hand from two fields, mainId and payType.
            org.json.JSONObject object = new org.json.JSONObject();
            // Long.valueOf makes mainId a JSON number, for example "123" becomes 123. A
            // non-numeric or null id throws NumberFormatException before any request is sent, and
            // the catch returns a result with no status assigned.
            object.put("mainId", Long.valueOf(id));
            // payType must be non-null, or getValue() throws and the same catch applies.
            object.put("payType", payType.getValue());
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.PAY + token, userType))
                    .upJson(object.toString())
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            PayResp payResp = GsonUtils.parseObject(bodyInfo, PayResp.class);
            dataResult.setMessage(payResp.getMessage().getInfo());
            if (payResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setT(payResp.getData());
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    public DataResult<Money> getBalance(String token, int userType) {
        DataResult<Money> dataResult = new DataResult<>();
        try {

            // Like getVirtualMoney, this uploads an empty JSON body and returns a Money object
            // only on the success code.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.BALANCE + token, userType))
                    .upJson("")
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            MoneyResp moneyResp = GsonUtils.parseObject(bodyInfo, MoneyResp.class);
            dataResult.setMessage(moneyResp.getMessage().getInfo());
            if (moneyResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setT(moneyResp.getData());
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    public DataResult<PayInfo> getOrderPayInfo(String token, String id, int userType) {
        DataResult<PayInfo> dataResult = new DataResult<>();
        try {
            org.json.JSONObject object = new org.json.JSONObject();
            // mainId is put as the id string unchanged, so no number parsing can fail before the
            // request.
            object.put("mainId", id);

            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ORDER_PAY_INFO + token, userType))
                    .upJson(object.toString())
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            // OrderPayInfoResp yields the same PayInfo type that pay returns.
            OrderPayInfoResp orderPayInfoResp = GsonUtils.parseObject(bodyInfo, OrderPayInfoResp.class);
            dataResult.setMessage(orderPayInfoResp.getMessage().getInfo());
            if (orderPayInfoResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setT(orderPayInfoResp.getData());
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    public DataResult<SilverSummarizing> getSilverSummarizing(String token, String accountId, int userType) {
        DataResult<SilverSummarizing> dataResult = new DataResult<>();
        try {
            org.json.JSONObject object = new org.json.JSONObject();
            // org.json removes the key when the value is null, so a null accountId produces the
            // body {} and the request is still sent.
            object.put("accountId", accountId);

            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.SILVER_SUMMARIZING + token, userType))
                    .upJson(object.toString())
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            // SilverSummarizingResp's data is stored as a single SilverSummarizing, not a list.
            SilverSummarizingResp silverSummarizingResp = GsonUtils.parseObject(bodyInfo, SilverSummarizingResp.class);
            dataResult.setMessage(silverSummarizingResp.getMessage().getInfo());
            if (silverSummarizingResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setT(silverSummarizingResp.getData());
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    public DataResult<List<EarningsDetail>> getAwardDetails(String token, AwardDetailReq awardDetailReq, int userType) {
        DataResult<List<EarningsDetail>> dataResult = new DataResult<>();
        try {
            // The AwardDetailReq is serialized by Gson as is, so any paging or filter fields it
            // holds go to the server unchanged.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.AWARD_DETAIL + token, userType))
                    .upJson(GsonUtils.toJson(awardDetailReq))
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            EarningsDetailResp earningsDetailResp = GsonUtils.parseObject(bodyInfo, EarningsDetailResp.class);
            dataResult.setMessage(earningsDetailResp.getMessage().getInfo());
            if (earningsDetailResp.getMessage().getCode().equals("SYS1-0001")) {
                // data holds a paged wrapper; only its rows are kept, and any other fields of
                // CommonListResp are dropped.
                CommonListResp<EarningsDetail> commonListResp = earningsDetailResp.getData();
                // When data is null no list is set, yet status 200 still follows below, so callers
                // cannot assume getT() is non-null on success.
                if (commonListResp != null) {
                    dataResult.setT(commonListResp.getRows());
                }
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    public DataResult<List<AccountingDate>> getAccountingDates(String token, int userType) {
        DataResult<List<AccountingDate>> dataResult = new DataResult<>();
        try {
            org.json.JSONObject object = new org.json.JSONObject();
            // Sends a fixed groupCode of "withdraw_Type", and the AccountingDate list is taken
            // straight from data.
            object.put("groupCode", "withdraw_Type");
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ACCOUNTING_DATE + token, userType))
                    .upJson(object.toString())
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            AccountingDatesResp accountingDatesResp = GsonUtils.parseObject(bodyInfo, AccountingDatesResp.class);
            dataResult.setMessage(accountingDatesResp.getMessage().getInfo());
            if (accountingDatesResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setT(accountingDatesResp.getData());
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Submits WithdrawReq as JSON; the String payload is never set, so only status 200 and the
     * message report the outcome.
     */
    public DataResult<String> withdraw(String token, WithdrawReq withdrawReq, int userType) {
        DataResult<String> dataResult = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.WITHDRAW + token, userType))
                    .upJson(GsonUtils.toJson(withdrawReq))
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            CommonResp commonResp = GsonUtils.parseObject(bodyInfo, CommonResp.class);
            // The message is copied first, so on a non-success code the status stays unset while
            // the message still holds the server's text.
            dataResult.setMessage(commonResp.getMessage().getInfo());
            if (commonResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }
}
