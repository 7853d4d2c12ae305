/*
 * Wraps goods, category, browse-record, RFQ and activity endpoints as blocking POST calls that
 * each return a DataResult. Almost every public method hands the private post helper four things:
 * an endpoint constant, a JSON body, a language and a Gson Type. The body is a request object, a
 * caller's map, or a map built by params. The rows flag tells post to unwrap a paged
 * CommonListResp to its row list. getActivityGoodsList repeats the same flow inline so it can keep
 * the whole reply. The class keeps no instance state, only two shared Type constants.
 */
package module.common.data.respository.goods;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Banner;
import module.common.data.entiry.Brand;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsCategory;
import module.common.data.entiry.RFQMessage;
import module.common.data.entiry.SkuAttribute;
import module.common.data.entiry.SkuAttributeValue;
import module.common.data.entiry.SpellGroup;
import module.common.data.request.CateGooodsListReq;
import module.common.data.request.MyCommentsReq;
import module.common.data.request.QueryObjReq;
import module.common.data.request.RecommendGoodsReq;
import module.common.data.request.RfqReleaseReq;
import module.common.data.response.CollectGoodsResp;
import module.common.data.response.GoodsListResp;
import module.common.type.LanguageType;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;

/**
 * Blocking calls to the goods endpoints (run off the main thread). Status 401 when the body holds
 * OkGoHelper.TOKEN_PAST_LABEL, 200 with data on code "SYS1-0001", otherwise only the message.
 */
class GoodsRemote {
    /**
     * Reused Type for paged goods replies, which post unwraps to List<Goods> when rows is true.
     * The anonymous TypeToken subclass keeps the generic arguments that erasure would otherwise
     * drop.
     */
    private static final Type GOODS_PAGE = new TypeToken<BaseResp<CommonListResp<Goods>>>() {}.getType();
    /**
     * Reused Type for category replies whose data is a plain list, so every caller of it passes
     * rows=false.
     */
    private static final Type CATEGORIES = new TypeToken<BaseResp<List<GoodsCategory>>>() {}.getType();

    /**
     * Shared request path: serialize req to JSON, POST it, check the raw body, then parse it with
     * the given Type. The Type must match T, because the cast to T is unchecked and a mismatch
     * only surfaces where the caller reads the data. Pass rows=true only when the Type's data is a
     * CommonListResp; with any other data the cast below throws, and the result comes back without
     * a status.
     */
    private static <T> DataResult<T> post(String url, Object req, int language, Type type, boolean rows) {
        DataResult<T> result = new DataResult<>();
        try {
            // When a token is used it is concatenated straight onto the endpoint path before
            // URLHelper.getFullUrl builds the URL with the language. execute() blocks until the
            // reply arrives.
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(url, language))
                    .upJson(GsonUtils.toJson(req))
                    .execute().body().string();
            // A plain substring test on the raw text, done before parsing. A body that contains
            // the label anywhere gets status 401, and no message or data is set.
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                BaseResp<Object> resp = new Gson().fromJson(body, type);
                // The message is copied before the code check. A reply with a failing code
                // therefore still gives the caller its text, while the status stays unset.
                result.setMessage(resp.getMessage().getInfo());
                if ("SYS1-0001".equals(resp.getMessage().getCode())) {
                    Object data = resp.getData();
                    // Example: with rows=true and data {rows:[a,b]} the result is [a,b]. Null data
                    // gives a null T that still counts as success.
                    result.setT((T) (rows && data != null ? ((CommonListResp<?>) data).getRows() : data));
                    result.setStatus(200);
                }
            }
        } catch (Exception e) {
            // Network errors, an unparsable body and a missing message all end up here. The result
            // is returned with whatever status and message were set before the throw.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a JSON body map: both language keys first, then kv read as key, value pairs. kv needs
     * an even length and String keys, or the loop throws. A later duplicate key, including either
     * language key, overwrites the earlier value. Example: params(2, "cateId", "7") gives
     * {languageMarket=2, cateLanguage=2, cateId=7}.
     */
    private static Map<String, Object> params(int language, Object... kv) {
        Map<String, Object> map = new HashMap<>();
        map.put("languageMarket", language);
        map.put("cateLanguage", language);
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    public DataResult<List<Goods>> getRecommendGoods(String token, RecommendGoodsReq req) {
        // The language is fixed to the CN value; this method takes none from the caller.
        return post(URLUtils.GOODS_RECOMMEND + token, req, LanguageType.CN.getValue(), GOODS_PAGE, true);
    }

    public DataResult<List<CollectGoodsResp.Data>> getCollect(String token, MyCommentsReq req) {
        // This call is also fixed to the CN value.
        return post(URLUtils.GOODS_COLLECT_LIST + token, req, LanguageType.CN.getValue(),
                new TypeToken<BaseResp<CommonListResp<CollectGoodsResp.Data>>>() {}.getType(), true);
    }

    public DataResult<Goods> getGoodsDetail(String token, String goodsId, String actId, int language) {
        // The body comes from params, so it carries both language keys next to goodsId and actId.
        return post(URLUtils.GOODS_DETAIL + token, params(language, "goodsId", goodsId, "actId", actId), language,
                new TypeToken<BaseResp<Goods>>() {}.getType(), false);
    }

    public DataResult<List<GoodsCategory>> getCategories(String token, Map<String, Object> map, int language) {
        return post(URLUtils.GOODS_CATEGORIES + token, map, language, CATEGORIES, false);
    }

    public DataResult<List<Banner>> getBannerById(String token, Map<String, Object> map, int language) {
        return post(URLUtils.GOODS_BANNER + token, map, language, new TypeToken<BaseResp<List<Banner>>>() {}.getType(), false);
    }

    public DataResult<List<Goods>> getGoodsListByCateId(String token, QueryObjReq req) {
        // The language comes from the request object itself, not from a separate argument.
        return post(URLUtils.GOODS_LIST_BY_CATE + token, req, req.getLanguageMarket(), GOODS_PAGE, true);
    }

    public DataResult<List<Brand>> getBrands(String token, String cateId, int language) {
        return post(URLUtils.GOODS_BRANDS + token, params(language, "cateId", cateId), language,
                new TypeToken<BaseResp<List<Brand>>>() {}.getType(), false);
    }

    public DataResult<List<SkuAttribute>> getSkuAttributes(String token, String goodsId, int language) {
        return post(URLUtils.GOODS_SKU_ATTRS + token, params(language, "goodsId", goodsId), language,
                new TypeToken<BaseResp<List<SkuAttribute>>>() {}.getType(), false);
    }

    public DataResult<List<SkuAttributeValue>> getSkuAttributeValues(String token, String goodsId, int language) {
        return post(URLUtils.GOODS_SKU_ATTR_VALUES + token, params(language, "goodsId", goodsId), language,
                new TypeToken<BaseResp<List<SkuAttributeValue>>>() {}.getType(), false);
    }

    public DataResult<String> collect(String token, Map<String, Object> map, int language) {
        return post(URLUtils.GOODS_COLLECT + token, map, language, new TypeToken<BaseResp<String>>() {}.getType(), false);
    }

    public DataResult<String> cancelCollect(String token, Map<String, Object> map, int language) {
        return post(URLUtils.GOODS_CANCEL_COLLECT + token, map, language, new TypeToken<BaseResp<String>>() {}.getType(), false);
    }

    public DataResult<List<Goods>> getSalesGoodsList(QueryObjReq req, int language) {
        // No token is appended here, nor in the other list calls in this class that take no token
        // argument.
        return post(URLUtils.GOODS_SALES_LIST, req, language, GOODS_PAGE, true);
    }

    public DataResult addBrowseRecord(String token, String userId, String goodsId, int language) {
        // The return type is a raw DataResult, although the data parsed is a String.
        return post(URLUtils.BROWSE_RECORD_ADD + token, params(language, "userId", userId, "goodsId", goodsId), language,
                new TypeToken<BaseResp<String>>() {}.getType(), false);
    }

    public DataResult<List<Goods>> getHistoryVisitGoods(String token, QueryObjReq req, int language) {
        return post(URLUtils.BROWSE_RECORD_LIST + token, req, language, GOODS_PAGE, true);
    }

    public DataResult<List<Goods>> getNewGoodsList(String token, QueryObjReq req, int language) {
        return post(URLUtils.GOODS_NEW_LIST + token, req, language, GOODS_PAGE, true);
    }

    public DataResult<List<Goods>> getHomeActivityGoodsList(String token, QueryObjReq req, int language) {
        return post(URLUtils.ACTIVITY_HOME_GOODS + token, req, language, GOODS_PAGE, true);
    }

    public DataResult<List<Goods>> getCustomGoodsList(String token, QueryObjReq req, int language) {
        return post(URLUtils.GOODS_CUSTOM_LIST + token, req, language, GOODS_PAGE, true);
    }

    public DataResult<List<Goods>> getActivityGoodsListByCategory(String token, QueryObjReq req, int language) {
        return post(URLUtils.ACTIVITY_GOODS_BY_CATEGORY + token, req, language, GOODS_PAGE, true);
    }

    public DataResult<List<Goods>> getGoodsListByParams(CateGooodsListReq req, int language) {
        return post(URLUtils.GOODS_LIST_BY_PARAMS, req, language, GOODS_PAGE, true);
    }

    public DataResult<List<Goods>> getGoldMerchantGoods(QueryObjReq req, int language) {
        return post(URLUtils.GOODS_GOLD_MERCHANT, req, language, GOODS_PAGE, true);
    }

    public DataResult<List<Goods>> getOntimeGoods(QueryObjReq req, int language) {
        return post(URLUtils.GOODS_ONTIME, req, language, GOODS_PAGE, true);
    }

    public DataResult<List<GoodsCategory>> getAllCategoryTree(String token, String level, int language) {
        // The level argument is sent under the key parentId.
        return post(URLUtils.GOODS_CATEGORY_TREE + token, params(language, "parentId", level), language, CATEGORIES, false);
    }

    public DataResult<List<GoodsCategory>> getTwoCategories(String token, Map<String, Object> map, int language) {
        return post(URLUtils.GOODS_TWO_CATEGORIES + token, map, language, CATEGORIES, false);
    }

    public DataResult<List<GoodsCategory>> getActivityCategories(String token, Map<String, Object> map, int language) {
        return post(URLUtils.ACTIVITY_CATEGORIES + token, map, language, CATEGORIES, false);
    }

    public DataResult<String> releaseRFQ(String token, RfqReleaseReq req, int language) {
        return post(URLUtils.RFQ_RELEASE + token, req, language, new TypeToken<BaseResp<String>>() {}.getType(), false);
    }

    public DataResult<String> sendRFQMessage(String token, RFQMessage message, int language) {
        return post(URLUtils.RFQ_MESSAGE_SEND + token, message, language, new TypeToken<BaseResp<String>>() {}.getType(), false);
    }

    public DataResult<String> readRFQMessages(String token, Map<String, Object> map, int language) {
        return post(URLUtils.RFQ_MESSAGE_READ + token, map, language, new TypeToken<BaseResp<String>>() {}.getType(), false);
    }

    public DataResult<List<RFQMessage>> getRFQMessages(String token, QueryObjReq req, int language) {
        return post(URLUtils.RFQ_MESSAGE_LIST + token, req, language,
                new TypeToken<BaseResp<CommonListResp<RFQMessage>>>() {}.getType(), true);
    }

    /** Whole reply: the seckill header also reads its responseTime. */
    public DataResult<GoodsListResp> getActivityGoodsList(String token, QueryObjReq req, int language) {
        // Same flow as post, except that the reply is parsed straight into GoodsListResp and the
        // whole object becomes T, not only its data.
        DataResult<GoodsListResp> result = new DataResult<>();
        try {
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ACTIVITY_GOODS_LIST + token, language))
                    .upJson(GsonUtils.toJson(req))
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                GoodsListResp resp = GsonUtils.parseObject(body, GoodsListResp.class);
                result.setMessage(resp.getMessage().getInfo());
                if ("SYS1-0001".equals(resp.getMessage().getCode())) {
                    // The whole reply is stored, so fields outside data stay readable by the
                    // caller.
                    result.setT(resp);
                    result.setStatus(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public DataResult<List<SpellGroup>> getSpellGroupList(String token, Map<String, Object> map, int language) {
        return post(URLUtils.SPELL_GROUP_LIST + token, map, language, new TypeToken<BaseResp<List<SpellGroup>>>() {}.getType(), false);
    }
}
