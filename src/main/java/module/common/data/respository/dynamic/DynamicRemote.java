/*
 * Sends the dynamic-feed requests to the server and turns each reply into a DataResult. Every
 * method follows the same path: it serializes a request object or builds a small JSONObject, posts
 * it with OkGo to a URL made by URLHelper from an endpoint constant, a suffix and the flag, reads
 * the body as a string, parses it with GsonUtils, and copies the message, status and rows into a
 * new result. execute() is synchronous, so each call blocks its thread until the reply arrives.
 * The list, ranking, delete and blacklist methods treat a token-expired reply as 401 and only the
 * code "SYS1-0001" as 200. endorse, collect, getAttentionStatusById, publish and searchByKeyword
 * set 200 once the reply parses. No state is shared between calls.
 */
package module.common.data.respository.dynamic;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.List;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Dynamic;
import module.common.data.entiry.MerchantDynamic;
import module.common.data.entiry.Ranking;
import module.common.data.request.AttentionReq;
import module.common.data.request.CollectDynamicReq;
import module.common.data.request.DynamicListReq;
import module.common.data.request.EndorseReq;
import module.common.data.request.MyDynamicReq;
import module.common.data.request.PublishReq;
import module.common.data.request.QueryObjReq;
import module.common.data.request.RankingReq;
import module.common.data.request.SearchReq;
import module.common.data.response.AttentionResp;
import module.common.data.response.CommonResp;
import module.common.data.response.DynamicListResp;
import module.common.data.response.EndorseResp;
import module.common.data.response.MerchantDynamicResponse;
import module.common.data.response.PublishResp;
import module.common.data.response.RankingResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 动态数据远程接口请求类
 */
@SuppressWarnings("ALL")
class DynamicRemote {

    /**
     * 获取处理动态数据列表公共方法
     *
     * @param url Url后缀
     * @param urlSuffix 动态类型
     * @param cityCode 城市编码
     * @param DynamicListReq 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<List<Dynamic>> getDynamicData(String url, String urlSuffix, String cityCode,
                                                    DynamicListReq DynamicListReq, int flag) {
        // Status 200 and the rows are set only on the success path below, so an early return or a
        // caught exception leaves the result without them.
        DataResult<List<Dynamic>> result = new DataResult<>();
        try {
            // The request is serialized first. The "4" branch and the default branch reparse this
            // JSON into a JSONObject and overwrite single fields, while "1" and "2" send it
            // unchanged.
            String body = GsonUtils.toJson(DynamicListReq);
            String path;
            // urlSuffix picks the list endpoint: "1" and "2" get fixed lists and "4" the city
            // list. Any other value, such as "3" or "7", falls to the generic list and is itself
            // sent as the type id.
            if("1".equals(urlSuffix)){
                path = URLUtils.DYNAMIC_RECOMMEND_LIST;
            }else if ("2".equals(urlSuffix)){
                path = URLUtils.DYNAMIC_FRIEND_LIST;
            }else if ("4".equals(urlSuffix)){
                path = URLUtils.DYNAMIC_CITY_LIST;
                // getQueryObj() must not be null here. Otherwise the NullPointerException lands in
                // the catch below and the result comes back without status 200.
                JSONObject query = new JSONObject();
                query.put("type", DynamicListReq.getQueryObj().getType());
                query.put("cityCode", cityCode);
                JSONObject dynamicObj = new JSONObject(body);
                // put replaces the queryObj that Gson wrote, so the server sees only type and
                // cityCode inside it, whatever else the request's query object held.
                dynamicObj.put("queryObj", query);
                // Page number and size are copied from the request's getters onto the rebuilt
                // object.
                dynamicObj.put("pageNumber", DynamicListReq.getPageNumber());
                dynamicObj.put("pageSize", DynamicListReq.getPageSize());
                body = dynamicObj.toString();
            }else{
                path = URLUtils.DYNAMIC_OTHER_LIST;
                JSONObject query = new JSONObject();
                query.put("type", DynamicListReq.getQueryObj().getType());
                // For example, urlSuffix "7" posts to DYNAMIC_OTHER_LIST with queryObj {"type":
                // <request type>, "typeId": "7"}.
                query.put("typeId", urlSuffix);
                JSONObject dynamicObj = new JSONObject(body);
                dynamicObj.put("queryObj", query);
                dynamicObj.put("pageNumber", DynamicListReq.getPageNumber());
                dynamicObj.put("pageSize", DynamicListReq.getPageSize());
                body = dynamicObj.toString();
            }
            // The caller's url is appended after the chosen path, and getFullUrl turns that and
            // flag into the full address.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(path + url, flag)).upJson(body).execute();
            // string() reads the whole body at once. OkHttp lets a response body be read only
            // once, so dataStr is kept and reused for both checks below.
            String dataStr = response.body().string();
            // A reply containing the token-expired label is reported as 401 before any parsing.
            // This lets callers tell an expired login from other failures; message and rows stay
            // unset.
            if (dataStr.contains(OkGoHelper.TOKEN_PAST_LABEL)){
                result.setStatus(401);
                return result;
            }
            // Once the reply parses, the server's info text is passed on as the message even when
            // the code is not the success code.
            DynamicListResp resp = GsonUtils.parseObject(dataStr, DynamicListResp.class);
            result.setMessage(resp.getMessage().getInfo());
            // Only "SYS1-0001" counts as success; any other code leaves status not set to 200 and
            // T not set. A null message or code throws here and is caught below.
            if (resp.getMessage().getCode().equals("SYS1-0001")) {
                result.setT(resp.getData().getRows());
                result.setStatus(200);
            }
        } catch (Exception e) {
            // Network, JSON and null-access failures all end here. The result keeps whatever was
            // set before the failure.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 点赞
     *
     * @param cityCode 城市编码
     * @param endorseReq 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<String> endorse(String cityCode, EndorseReq endorseReq, int flag) {
        // Unlike the list methods, this one neither checks for the token-expired label nor reads
        // the response code. Status becomes 200 whenever the reply parses and has a message, so a
        // reply carrying an error code still reports 200 with the server's info text.
        DataResult<String> result = new DataResult<>();
        try {
            // The path is ENDORSE with cityCode appended directly; no separator is added here.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ENDORSE + cityCode, flag)).upJson(GsonUtils.toJson(endorseReq)).execute();

            String dataStr = response.body().string();
            EndorseResp resp = GsonUtils.parseObject(dataStr, EndorseResp.class);
            String msg = resp.getMessage().getInfo();
            result.setStatus(200);
            result.setMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 收藏
     *
     * @param cityCode 城市编码
     * @param endorseReq 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<String> collect(String cityCode, EndorseReq endorseReq, int flag) {
        // Same flow as endorse, posting the same EndorseReq type to the collect endpoint; status
        // 200 does not depend on the response code.
        DataResult<String> result = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.COLLECT_DYNAMIC + cityCode, flag)).upJson(GsonUtils.toJson(endorseReq)).execute();

            String dataStr = response.body().string();
            EndorseResp resp = GsonUtils.parseObject(dataStr, EndorseResp.class);
            String msg = resp.getMessage().getInfo();
            result.setStatus(200);
            result.setMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据用户id获取关注状态
     *
     * @param cityCode 城市编码
     * @param attentionReq 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<String> getAttentionStatusById(String cityCode, AttentionReq attentionReq, int flag) {
        // Same flow as endorse, but T carries the state from the reply's data block.
        DataResult<String> result = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ATTENTION_STATUS + cityCode, flag)).upJson(GsonUtils.toJson(attentionReq)).execute();

            String dataStr = response.body().string();
            AttentionResp resp = GsonUtils.parseObject(dataStr, AttentionResp.class);
            String msg = resp.getMessage().getInfo();
            // If getData() returns null, the NullPointerException is caught. Because setStatus
            // comes after this line, status is then not set to 200 and the message is not copied.
            result.setT(resp.getData().getState());
            result.setStatus(200);
            result.setMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发布动态
     *
     * @param publishDynamicReq 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<String> publish(String url, PublishReq publishDynamicReq, int flag) {
        // Here url is a suffix appended to PUBLISH_DYNAMIC rather than a city code. Otherwise the
        // flow matches endorse, with status 200 set regardless of the response code.
        DataResult<String> result = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.PUBLISH_DYNAMIC + url, flag)).upJson(GsonUtils.toJson(publishDynamicReq)).execute();

            String dataStr = response.body().string();
            PublishResp resp = GsonUtils.parseObject(dataStr, PublishResp.class);
            String msg = resp.getMessage().getInfo();
            result.setStatus(200);
            result.setMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取我发布的动态
     *
     * @param cityCode 城市编码
     * @param request 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<List<Dynamic>> getMyDynamics(String cityCode, MyDynamicReq request, int flag) {
        // Follows the list pattern of getDynamicData without the endpoint choice: a token-expired
        // reply gives 401, and only "SYS1-0001" gives 200 with the rows.
        DataResult<List<Dynamic>> result = new DataResult<>();
        try {
            Response response = OkGo
                    .<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.MY_DYNAMIC + cityCode, flag))
                    .upJson(GsonUtils.toJson(request))
                    .execute();
            String dataStr = response.body().string();
            // The label check runs on the raw text before parsing, so an expired-token reply never
            // reaches GsonUtils.
            if (dataStr.contains(OkGoHelper.TOKEN_PAST_LABEL)){
                result.setStatus(401);
                return result;
            }
            DynamicListResp resp = GsonUtils.parseObject(dataStr, DynamicListResp.class);
            result.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")) {
                result.setT(resp.getData().getRows());
                result.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 按关键字搜索动态
     *
     * @param cityCode 城市编码
     * @param request 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<List<Dynamic>> searchByKeyword(String cityCode, SearchReq request, int flag) {
        // Search skips both the token-expired check and the code check. Rows and status 200 are
        // set whenever the reply parses with a data block.
        DataResult<List<Dynamic>> result = new DataResult<>();
        try {
            Response response = OkGo
                    .<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.DYNAMIC_SEARCH + cityCode, flag))
                    .upJson(GsonUtils.toJson(request))
                    .execute();

            String dataStr = response.body().string();
            DynamicListResp resp = GsonUtils.parseObject(dataStr, DynamicListResp.class);
            String msg = resp.getMessage().getInfo();
            // If the reply has no data block, getData() returns null and this line throws. The
            // catch then leaves status and message unset, because they are set after this line.
            result.setT(resp.getData().getRows());
            result.setStatus(200);
            result.setMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 收藏动态列表
     *
     * @param cityCode 城市编码
     * @param request 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<List<Dynamic>> collects(String cityCode, CollectDynamicReq request, int flag) {
        // Same token check and success-code rule as getMyDynamics, posting to
        // COLLECT_DYNAMICIE_LIST plus cityCode.
        DataResult<List<Dynamic>> result = new DataResult<>();
        try {
            Response response = OkGo
                    .<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.COLLECT_DYNAMICIE_LIST + cityCode, flag))
                    .upJson(GsonUtils.toJson(request)).execute();
            String dataStr = response.body().string();
            if (dataStr.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }
            DynamicListResp resp = GsonUtils.parseObject(dataStr, DynamicListResp.class);
            result.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")) {
                result.setT(resp.getData().getRows());
                result.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查看次数排行
     *
     * @param cityCode 城市编码
     * @param request 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<List<Dynamic>> getLookRanking(String cityCode, RankingReq request, int flag) {
        // The ranking request is sent, but the reply is read as a DynamicListResp, so the rows are
        // Dynamic items rather than Ranking items.
        DataResult<List<Dynamic>> result = new DataResult<>();
        try {
            Response response = OkGo
                    .<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.LOOK_RANKING + cityCode, flag))
                    .upJson(GsonUtils.toJson(request))
                    .execute();
            String dataStr = response.body().string();
            if (dataStr.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }
            DynamicListResp resp = GsonUtils.parseObject(dataStr, DynamicListResp.class);
            result.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")) {
                result.setT(resp.getData().getRows());
                result.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 富豪榜排行
     *
     * @param cityCode 城市编码
     * @param request 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<List<Ranking>> getRichList(String cityCode, RankingReq request, int flag) {
        // The reply is parsed as a RankingResp, and its rows come back as Ranking items.
        DataResult<List<Ranking>> result = new DataResult<>();
        try {
            Response response = OkGo
                    .<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.RICH_RANKING + cityCode, flag))
                    .upJson(GsonUtils.toJson(request)).execute();
            String dataStr = response.body().string();
            if (dataStr.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }
            RankingResp resp = GsonUtils.parseObject(dataStr, RankingResp.class);
            result.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")) {
                // Unlike the list methods, a null data block still counts as success. Status
                // becomes 200 while T is left at the result's default, so callers must not assume
                // rows are present when status is 200.
                CommonListResp<Ranking> t = resp.getData();
                if (t != null) {
                    result.setT(t.getRows());
                }
                result.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 明星达人排行
     *
     * @param cityCode 城市编码
     * @param request 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<List<Dynamic>> getStarWorkList(String cityCode, RankingReq request, int flag) {
        // Takes a RankingReq like the other rankings but parses a DynamicListResp, so the rows are
        // Dynamic items. It uses the same null-data guard as getRichList.
        DataResult<List<Dynamic>> result = new DataResult<>();
        try {
            Response response = OkGo
                    .<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.STAR_WORK_RANKING + cityCode, flag))
                    .upJson(GsonUtils.toJson(request))
                    .execute();
            String dataStr = response.body().string();
            if (dataStr.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }
            DynamicListResp resp = GsonUtils.parseObject(dataStr, DynamicListResp.class);
            result.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")) {
                // A success reply without a data block still yields status 200 with T unset.
                CommonListResp<Dynamic> t = resp.getData();
                if (t != null) {
                    result.setT(t.getRows());
                }
                result.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 点赞排行
     *
     * @param cityCode 城市编码
     * @param request 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<List<Ranking>> getEndorseRankingList(String cityCode, RankingReq request, int flag) {
        // Same flow as getRichList, only against the ENDORSE_RANKING endpoint.
        DataResult<List<Ranking>> result = new DataResult<>();
        try {
            Response response = OkGo
                    .<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ENDORSE_RANKING + cityCode, flag))
                    .upJson(GsonUtils.toJson(request))
                    .execute();
            String dataStr = response.body().string();
            if (dataStr.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }
            RankingResp resp = GsonUtils.parseObject(dataStr, RankingResp.class);
            result.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")) {
                // The same null guard as getRichList: success with no data block still gives
                // status 200.
                CommonListResp<Ranking> t = resp.getData();
                if (t != null) {
                    result.setT(t.getRows());
                }
                result.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除动态
     *
     * @param cityCode 城市编码
     * @param id 动态id
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<String> deleteDynamic(String cityCode, String id, int flag) {
        DataResult<String> result = new DataResult<>();
        try {
            // The body is built by hand as {"id": id} instead of from a request object, so id is
            // the only field sent.
            JSONObject params = new JSONObject();
            params.put("id", id);
            Response response = OkGo
                    .<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.DYNAMIC_DELETE + cityCode, flag))
                    .upJson(params.toString())
                    .execute();
            String dataStr = response.body().string();
            if (dataStr.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }
            CommonResp resp = GsonUtils.parseObject(dataStr, CommonResp.class);
            result.setMessage(resp.getMessage().getInfo());
            // A successful delete carries no payload; the caller gets only status 200 and the
            // server's message.
            if (resp.getMessage().getCode().equals("SYS1-0001")) {
                result.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拉黑
     *
     * @param cityCode 城市编码
     * @param userId userId
     * @param mediaId mediaId
     * @return
     */
    public DataResult<String> addBlackList(String cityCode, String userId, String mediaId, int flag) {
        DataResult<String> result = new DataResult<>();
        try {
            // The state sent is fixed at 0 for every call. For example, userId "u1" and mediaId
            // "m9" post {"userId":"u1","mediaId":"m9","state":0}.
            int state = 0;
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("mediaId", mediaId);
            params.put("state", state);
            // flag is not in the Javadoc above, but like every other method it is passed to
            // getFullUrl with the endpoint and cityCode.
            Response response = OkGo
                    .<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.DYNAMIC_ADD_BLACKLIST + cityCode, flag))
                    .upJson(params.toString())
                    .execute();
            String dataStr = response.body().string();
            if (dataStr.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }
            CommonResp resp = GsonUtils.parseObject(dataStr, CommonResp.class);
            result.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")) {
                result.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 商家动态列表
     *
     * @param cityCode 城市编码
     * @param request 请求对象
     * @param flag 请求类型标识
     * @return
     */
    public DataResult<List<MerchantDynamic>> getMerchantDynamics(String cityCode, QueryObjReq request, int flag) {
        // The reply is parsed as a MerchantDynamicResponse, so the rows are MerchantDynamic items.
        // The token-expired check and success-code rule are the same as in the list methods.
        DataResult<List<MerchantDynamic>> result = new DataResult<>();
        try {
            Response response = OkGo
                    .<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.DYNAMIC_MERCHANT + cityCode, flag))
                    .upJson(GsonUtils.toJson(request)).execute();
            String dataStr = response.body().string();
            if (dataStr.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }

            MerchantDynamicResponse resp = GsonUtils.parseObject(dataStr, MerchantDynamicResponse.class);
            result.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")) {
                // The null-data guard matches the ranking methods: success with no data block
                // gives status 200 and leaves T unset.
                CommonListResp<MerchantDynamic> t = resp.getData();
                if (t != null) {
                    result.setT(t.getRows());
                }
                result.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
