/*
 * Talks to the order endpoints. Each method makes one blocking OkGo POST to a URL made of a
 * URLUtils path with the token appended, resolved by URLHelper for the given languageMarket, and
 * turns the reply into a DataResult. The body is either the request object serialized by GsonUtils
 * or a small JSONObject holding the order id. Every method maps the reply the same way: status 401
 * when the raw text contains OkGoHelper.TOKEN_PAST_LABEL; otherwise it parses the text, copies the
 * message info, and only on code SYS1-0001 sets status 200 and the payload. The class holds no
 * state, so its methods can be called in any order.
 */
package module.common.data.respository.order;

import com.lzy.okgo.OkGo;

import java.util.List;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Order;
import module.common.data.entiry.PayOrder;
import module.common.data.request.CreateOrderReq;
import module.common.data.request.QueryObjReq;
import module.common.data.request.SpellGroupSettleReq;
import module.common.data.response.CommonResp;
import module.common.data.response.CreateOrderResp;
import module.common.data.response.OrderDetailResp;
import module.common.data.response.OrderListResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;
import okhttp3.Response;

import org.json.JSONObject;

class OrderRemote {

    /**
     * 创建订单
     *
     * @param token
     * @param req
     * @return
     */
    public DataResult<PayOrder> createOrder(String token, CreateOrderReq req, int languageMarket) {
        // Starts empty; status and payload are set only on the success branch, and the message on
        // any parsed reply.
        DataResult<PayOrder> result = new DataResult<>();
        try {
            // The token is concatenated straight onto the CREATE_ORDER path, so the URL differs
            // for each token; languageMarket goes to URLHelper here, while the body is just the
            // serialized req.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(
                    URLUtils.CREATE_ORDER + token, languageMarket))
                    .upJson(GsonUtils.toJson(req))
                    .execute();
            // The body is read once as a string, since an OkHttp response body can be consumed
            // only once; all later steps work on res.
            String res = response.body().string();
            // The label test runs on the raw text before Gson, so a matching reply is never parsed
            // and leaves the message unset.
            if (res.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CreateOrderResp userResp = GsonUtils.parseObject(res, CreateOrderResp.class);
                result.setMessage(userResp.getMessage().getInfo());
                // Any other code leaves the status at DataResult's default with only the message
                // filled; a null code or message throws inside the try and is caught below.
                if (userResp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    result.setT(userResp.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取订单列表
     *
     * @param token
     * @param req
     * @return
     */
    public DataResult<List<Order>> getOrderList(String token, QueryObjReq req, int languageMarket) {
        // The QueryObjReq is serialized whole as the body, and the rows of the reply become the
        // payload.
        DataResult<List<Order>> result = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(
                    URLUtils.ORDER_LIST + token, languageMarket))
                    .upJson(GsonUtils.toJson(req))
                    .execute();
            String res = response.body().string();
            if (res.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                OrderListResp orderListResp = GsonUtils.parseObject(res, OrderListResp.class);
                result.setMessage(orderListResp.getMessage().getInfo());
                if (orderListResp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    // List replies wrap their rows in CommonListResp; when data is null the status
                    // is still 200 but no list is set.
                    CommonListResp<Order> listResp = orderListResp.getData();
                    if (listResp != null) {
                        result.setT(listResp.getRows());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取订单详情
     *
     * @param token
     * @param orderId
     * @return
     */
    public DataResult<Order> getOrderDetail(String token, String orderId, int languageMarket) {
        DataResult<Order> result = new DataResult<>();
        try {
            // The detail body carries the id and also languageMarket, while cancel, delete and
            // confirm send only the id. Example: orderId "42" and market 1 give a body with id
            // "42" and languageMarket 1.
            JSONObject object = new JSONObject();
            object.put("id", orderId);
            object.put("languageMarket", languageMarket);
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(
                    URLUtils.ORDER_DETAIL + token, languageMarket))
                    .upJson(object.toString())
                    .execute();
            String res = response.body().string();
            if (res.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                OrderDetailResp orderDetailResp = GsonUtils.parseObject(res, OrderDetailResp.class);
                result.setMessage(orderDetailResp.getMessage().getInfo());
                // On success the parsed Order is set even when data is null, which gives status
                // 200 with a null payload.
                if (orderDetailResp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    result.setT(orderDetailResp.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 取消订单
     *
     * @param token
     * @param orderId
     * @return
     */
    public DataResult<String> cancelOrder(String token, String orderId, int languageMarket) {
        DataResult<String> result = new DataResult<>();
        try {
            JSONObject object = new JSONObject();
            object.put("id", orderId);

            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(
                    URLUtils.ORDER_CANCEL + token, languageMarket))
                    .upJson(object.toString())
                    .execute();
            // As in createOrder, the label check comes before parsing, so a matching reply becomes
            // status 401 whatever else it contains.
            String res = response.body().string();
            if (res.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CommonResp commonResp = GsonUtils.parseObject(res, CommonResp.class);
                result.setMessage(commonResp.getMessage().getInfo());
                if (commonResp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    // CommonResp data is loosely typed, so the payload is set only when it arrives
                    // as a String; a success carrying an object or a number gives status 200 and
                    // no payload.
                    if (commonResp.getData() != null && commonResp.getData() instanceof String) {
                        result.setT((String) commonResp.getData());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除订单
     *
     * @param token
     * @param orderId
     * @return
     */
    public DataResult<String> deleteOrder(String token, String orderId, int languageMarket) {
        DataResult<String> result = new DataResult<>();
        try {
            JSONObject object = new JSONObject();
            object.put("id", orderId);
            // Same body, parsing and String-only payload rule as cancelOrder; only the endpoint
            // path differs.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(
                    URLUtils.ORDER_DELETE + token, languageMarket))
                    .upJson(object.toString())
                    .execute();
            String res = response.body().string();
            if (res.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CommonResp commonResp = GsonUtils.parseObject(res, CommonResp.class);
                result.setMessage(commonResp.getMessage().getInfo());
                if (commonResp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    if (commonResp.getData() != null && commonResp.getData() instanceof String) {
                        result.setT((String) commonResp.getData());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 确认订单
     *
     * @param token
     * @param orderId
     * @return
     */
    public DataResult<String> confirmOrder(String token, String orderId, int languageMarket) {
        DataResult<String> result = new DataResult<>();
        try {
            JSONObject object = new JSONObject();
            object.put("id", orderId);
            // Same shape as cancelOrder and deleteOrder, posting the id to the ORDER_CONFIRM path.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(
                    URLUtils.ORDER_CONFIRM + token, languageMarket))
                    .upJson(object.toString())
                    .execute();
            String res = response.body().string();
            if (res.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CommonResp commonResp = GsonUtils.parseObject(res, CommonResp.class);
                // Like the other String-returning calls, a success with non-String data yields
                // status 200 and a null payload.
                result.setMessage(commonResp.getMessage().getInfo());
                if (commonResp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    if (commonResp.getData() != null && commonResp.getData() instanceof String) {
                        result.setT((String) commonResp.getData());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询订单
     *
     * @param token
     * @param req
     * @return
     */
    public DataResult<List<Order>> queryOrder(String token, QueryObjReq req, int languageMarket) {
        DataResult<List<Order>> result = new DataResult<>();
        try {
            // Posts to the same ORDER_LIST path with the same parsing as getOrderList, so both
            // return the same result for the same req.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(
                    URLUtils.ORDER_LIST + token, languageMarket))
                    .upJson(GsonUtils.toJson(req))
                    .execute();
            String res = response.body().string();
            if (res.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                OrderListResp orderListResp = GsonUtils.parseObject(res, OrderListResp.class);
                result.setMessage(orderListResp.getMessage().getInfo());
                // Rows are taken as they come; an empty list is still set, with status 200.
                if (orderListResp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    CommonListResp<Order> listResp = orderListResp.getData();
                    if (listResp != null) {
                        result.setT(listResp.getRows());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 创建拼团订单
     * @param token
     * @param req
     * @param languageMarket
     * @return
     */
    public DataResult<PayOrder> createSpellGroup(String token, SpellGroupSettleReq req, int languageMarket) {
        DataResult<PayOrder> result = new DataResult<>();
        try {
            // Reuses CreateOrderResp, so a group order yields a PayOrder just as createOrder does;
            // only the CREATE_SPELL_GROUP_ORDER path differs.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(
                    URLUtils.CREATE_SPELL_GROUP_ORDER + token, languageMarket))
                    .upJson(GsonUtils.toJson(req))
                    .execute();
            String res = response.body().string();
            if (res.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CreateOrderResp userResp = GsonUtils.parseObject(res, CreateOrderResp.class);
                result.setMessage(userResp.getMessage().getInfo());
                if (userResp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    result.setT(userResp.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加入拼团订单
     * @param token
     * @param req
     * @param languageMarket
     * @return
     */
    public DataResult<PayOrder> joinSpellGroup(String token, SpellGroupSettleReq req, int languageMarket) {
        DataResult<PayOrder> result = new DataResult<>();
        try {
            // Same request type and parsing as createSpellGroup, sent to the
            // JOIN_SPELL_GROUP_ORDER path.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(
                    URLUtils.JOIN_SPELL_GROUP_ORDER + token, languageMarket))
                    .upJson(GsonUtils.toJson(req))
                    .execute();
            String res = response.body().string();
            if (res.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CreateOrderResp userResp = GsonUtils.parseObject(res, CreateOrderResp.class);
                result.setMessage(userResp.getMessage().getInfo());
                if (userResp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    result.setT(userResp.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
