/*
 * Performs the blocking HTTP calls behind ShopRepository for shop, store, merchant, goods, banner,
 * business-type and live-activity data, and returns each reply as a DataResult. Each method builds
 * a JSON body and resolves the URL through URLHelper from an endpoint path and urlType; most
 * methods append the token to that path. It then posts the body with OkGo and reads the reply
 * synchronously. In most methods, a reply containing OkGoHelper.TOKEN_PAST_LABEL becomes status
 * 401 before any parsing. Otherwise the server's info message is copied, and only the code
 * SYS1-0001 yields status 200 plus data. Exceptions are printed and swallowed, so callers receive
 * a partly filled result instead of an exception.
 */
package module.common.data.respository.shop;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Banner;
import module.common.data.entiry.BusinessTypes;
import module.common.data.entiry.Goods;
import module.common.data.entiry.Live;
import module.common.data.entiry.Merchant;
import module.common.data.entiry.Shop;
import module.common.data.entiry.Store;
import module.common.data.request.ApplyStoreReq;
import module.common.data.request.QueryObjReq;
import module.common.data.response.BannerResp;
import module.common.data.response.BusinessTypesResp;
import module.common.data.response.CommonResp;
import module.common.data.response.GoodsListResp;
import module.common.data.response.LivePeopleTotalResponse;
import module.common.data.response.LivesResponse;
import module.common.data.response.MerchantInfoResp;
import module.common.data.response.ShopInfoResp;
import module.common.data.response.TravelShopResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;

import org.json.JSONObject;

/**
 * Has no fields; each method builds its own request, so a result depends only on its arguments and
 * the server reply.
 */
class ShopRemote {
    /**
     * Posts {"id": shopId} to the shop-info endpoint. Status becomes 401 on the expired-token
     * marker, or 200 with the shop data on SYS1-0001. In any other case the status is left as
     * DataResult created it, with the info message set if parsing succeeded.
     */
    public DataResult<Shop> getShopInfo(String token, String shopId, int urlType) {
        DataResult<Shop> response = new DataResult<>();
        try {
            JSONObject object = new JSONObject();
            object.put("id", shopId);
            // The token is concatenated straight onto the endpoint path before URLHelper resolves
            // it for urlType; for example, a token abc gives SHOP_INFO + "abc" as the path handed
            // over.
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.SHOP_INFO + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(object.toString());
            // execute() blocks the calling thread until the reply arrives, so on Android this must
            // run off the main thread; a null body throws here and ends in the catch below.
            String respStr = stringPostRequest.execute().body().string();
            // A plain substring test on the raw text, made before parsing, so an expired-token
            // reply is never passed to Gson.
            if (respStr.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
                response.setStatus(401);
            } else {
                ShopInfoResp resp = GsonUtils.parseObject(respStr, ShopInfoResp.class);
                // The message is copied before the code check, so a failed request still carries
                // the server's info text; a missing message object throws NullPointerException,
                // which the catch absorbs.
                response.setMessage(resp.getMessage().getInfo());
                // SYS1-0001 is the only code treated as success; any other code keeps the message
                // but sets neither status 200 nor data.
                if (resp.getMessage().getCode().equals("SYS1-0001")) {
                    response.setStatus(200);
                    response.setT(resp.getData());
                }
            }
        } catch (Exception e) {
            // Network, JSON and parse failures all end here; the returned result holds only what
            // was set before the throw, so a failed connection leaves both status and message
            // untouched.
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Unlike the other calls, this one takes a caller-built parameter map and uses a fixed path
     * with no token. It has no expired-token check, so it never sets status 401. On SYS1-0001 the
     * TravelShopResp data becomes the Store.
     */
    public DataResult<Store> getStoreInfo(Map<String, Object> params, int urlType){
        DataResult<Store> dr = new DataResult<>();
        try{
            String url = URLHelper.Companion.getInstance().getFullUrl("index/store/info", urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(GsonUtils.toJson(params));
            String body_str = stringPostRequest.execute().body().string();
            TravelShopResp resp = GsonUtils.parseObject(body_str, TravelShopResp.class);
            dr.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")){
                dr.setStatus(200);
                dr.setT(resp.getData());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * Submits the store application serialized from ApplyStoreReq; the result carries only status
     * and message, and no data is set even on success.
     */
    public DataResult<String> applyStore(String token, ApplyStoreReq request, int urlType){
        DataResult<String> dr = new DataResult<>();
        try{
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.APPLY_STORE + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(GsonUtils.toJson(request));
            String body_str = stringPostRequest.execute().body().string();
            if (body_str.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
                dr.setStatus(401);
            }else{
                CommonResp resp = GsonUtils.parseObject(body_str, CommonResp.class);
                dr.setMessage(resp.getMessage().getInfo());
                if (resp.getMessage().getCode().equals("SYS1-0001")){
                    dr.setStatus(200);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * Sends id fixed at 0 and type set to businessId; ShopRepository passes 3 on both of its
     * calls.
     */
    public DataResult<List<BusinessTypes>> getBusinessTypes(String token, int businessId, int urlType){
        DataResult<List<BusinessTypes>> dr = new DataResult<>();
        try{
            JSONObject obj = new JSONObject();
            obj.put("id", 0);
            obj.put("type", businessId);
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.BUSINESS_SCOPE + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(obj.toString());
            String body_str = stringPostRequest.execute().body().string();
            if (body_str.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
                dr.setStatus(401);
            }else{
                BusinessTypesResp resp = GsonUtils.parseObject(body_str, BusinessTypesResp.class);
                dr.setMessage(resp.getMessage().getInfo());
                if (resp.getMessage().getCode().equals("SYS1-0001")){
                    dr.setStatus(200);
                    dr.setT(resp.getData());
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * Posts {"storeId": storeId} to the banner endpoint and returns the banner list on success.
     */
    public DataResult<List<Banner>> getBanners(String token, String storeId, int urlType){
        DataResult<List<Banner>> dr = new DataResult<>();
        try{
            JSONObject obj = new JSONObject();
            obj.put("storeId", storeId);
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.STORE_BANNER + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(obj.toString());
            String body_str = stringPostRequest.execute().body().string();
            if (body_str.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
                dr.setStatus(401);
            }else{
                BannerResp resp = GsonUtils.parseObject(body_str, BannerResp.class);
                dr.setMessage(resp.getMessage().getInfo());
                if (resp.getMessage().getCode().equals("SYS1-0001")){
                    dr.setStatus(200);
                    dr.setT(resp.getData());
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * Fetches store goods described by the QueryObjReq; the list is taken from the rows of the
     * CommonListResp wrapper, not from the data object itself.
     */
    public DataResult<List<Goods>> getGoodsList(String token, QueryObjReq request, int urlType){
        DataResult<List<Goods>> dr = new DataResult<>();
        try{
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.STORE_GOODS + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(GsonUtils.toJson(request));
            String body_str = stringPostRequest.execute().body().string();
            if (body_str.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
               dr.setStatus(401);
            }else{
                GoodsListResp resp = GsonUtils.parseObject(body_str, GoodsListResp.class);
                dr.setMessage(resp.getMessage().getInfo());
                if (resp.getMessage().getCode().equals("SYS1-0001")){
                    dr.setStatus(200);
                    CommonListResp<Goods> data = resp.getData();
                    // When the server reports success without a data object, status is still 200
                    // but setT is not called, so callers must handle a 200 result with no list.
                    if (data != null) {
                        dr.setT(data.getRows());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * Posts the store id to the collect endpoint; the outcome is reported only through status 200
     * and the message.
     */
    public DataResult<String> collect(String token, String storeId, int urlType){
        DataResult<String> dr = new DataResult<>();
        try{
            JSONObject obj = new JSONObject();
            obj.put("storeId", storeId);
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.STORE_COLLECT + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(obj.toString());
            String body_str = stringPostRequest.execute().body().string();
            if (body_str.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
                dr.setStatus(401);
            }else{
                CommonResp resp = GsonUtils.parseObject(body_str, CommonResp.class);
                dr.setMessage(resp.getMessage().getInfo());
                if (resp.getMessage().getCode().equals("SYS1-0001")){
                    dr.setStatus(200);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * Sends the caller's parameter map as-is to the attention endpoint; like collect, it returns
     * no data.
     */
    public DataResult<String> updateAttentionStatus(String token, Map<String, Object> param, int urlType){
        DataResult<String> dr = new DataResult<>();
        try{
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.STORE_ATTENTION + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(GsonUtils.toJson(param));
            String body_str = stringPostRequest.execute().body().string();
            if (body_str.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
                dr.setStatus(401);
            }else{
                CommonResp resp = GsonUtils.parseObject(body_str, CommonResp.class);
                dr.setMessage(resp.getMessage().getInfo());
                if (resp.getMessage().getCode().equals("SYS1-0001")){
                    dr.setStatus(200);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * Fetches merchant details from a caller-built parameter map and returns the MerchantInfoResp
     * data on success.
     */
    public DataResult<Merchant> getMerchantInfo(String token, Map<String, Object> param, int urlType){
        DataResult<Merchant> dr = new DataResult<>();
            try{
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.MERCHANT_INFO + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(GsonUtils.toJson(param));
            String body_str = stringPostRequest.execute().body().string();
            if (body_str.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
                dr.setStatus(401);
            }else {
                MerchantInfoResp resp = GsonUtils.parseObject(body_str, MerchantInfoResp.class);
                dr.setMessage(resp.getMessage().getInfo());
                if (resp.getMessage().getCode().equals("SYS1-0001")){
                    dr.setStatus(200);
                    dr.setT(resp.getData());
                }
            }
        }catch (Exception e) {
                e.printStackTrace();
        }
        return dr;
    }

    /**
     * Returns the whole parsed LivesResponse as T instead of an inner data field, so callers also
     * receive its message object.
     */
    public DataResult<LivesResponse> getActivityData(String token, QueryObjReq request, int urlType){
        DataResult<LivesResponse> dr = new DataResult<>();
        try{
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.LIVE_LIST + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(GsonUtils.toJson(request));
            String body_str = stringPostRequest.execute().body().string();
            if (body_str.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
                dr.setStatus(401);
            }else {
                LivesResponse response = GsonUtils.parseObject(body_str, LivesResponse.class);
                dr.setMessage(response.getMessage().getInfo());
                if (response.getMessage().getCode().equals("SYS1-0001")) {
                    dr.setStatus(200);
                    dr.setT(response);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * Parses the same way as getGoodsList but against the search endpoint; here setT runs before
     * status 200 is set, and both happen only on SYS1-0001.
     */
    public DataResult<List<Goods>> searchGoods(String token, QueryObjReq request, int urlType){
        DataResult<List<Goods>> dr = new DataResult<>();
        try{
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.GOODS_LIST_BY_PARAMS + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(GsonUtils.toJson(request));
            String body_str = stringPostRequest.execute().body().string();
            if (body_str.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
                dr.setStatus(401);
            }else {
                GoodsListResp resp = GsonUtils.parseObject(body_str, GoodsListResp.class);
                dr.setMessage(resp.getMessage().getInfo());
                if (resp.getMessage().getCode().equals("SYS1-0001")){
                    CommonListResp<Goods> data = resp.getData();
                    // A success reply without a data object leaves T unset, yet status still
                    // becomes 200 just below.
                    if (data != null) {
                        dr.setT(data.getRows());
                    }
                    dr.setStatus(200);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * Fetches one activity's details; the reply is parsed as LivePeopleTotalResponse, and its data
     * is returned as a Live.
     */
    public DataResult<Live> getActivityInfo(String token, HashMap<String, Object> param, int urlType){
        DataResult<Live> dr = new DataResult<>();
        try{
            String url = URLHelper.Companion.getInstance().getFullUrl(URLUtils.ACTIVITY_DETAIL + token, urlType);
            PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                    .upJson(GsonUtils.toJson(param));
            String body_str = stringPostRequest.execute().body().string();
            if (body_str.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                //token过期
                dr.setStatus(401);
            }else {
                LivePeopleTotalResponse response = GsonUtils.parseObject(body_str, LivePeopleTotalResponse.class);
                dr.setMessage(response.getMessage().getInfo());
                if (response.getMessage().getCode().equals("SYS1-0001")) {
                    dr.setStatus(200);
                    dr.setT(response.getData());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return dr;
    }
}
