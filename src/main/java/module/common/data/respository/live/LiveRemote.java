/*
 * Performs blocking JSON POST calls for the live-stream features and wraps each reply in a
 * DataResult. Every method appends the token to a URLUtils endpoint path, resolves the full URL
 * for the userType, uploads a JSON body and reads the reply text once. A reply containing
 * OkGoHelper.TOKEN_PAST_LABEL yields status 401 before any parsing, so LiveRepository can refresh
 * the token and call again. Otherwise the server message is copied, and status 200 (plus any data)
 * is set only when the message code equals "SYS1-0001". Any exception is printed and swallowed, so
 * callers get the result as filled up to the failure rather than a thrown error.
 */
package module.common.data.respository.live;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import java.util.List;
import java.util.Map;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Live;
import module.common.data.entiry.ReportCategory;
import module.common.data.request.QueryObjReq;
import module.common.data.request.ReportReq;
import module.common.data.response.ActivityLiveResponse;
import module.common.data.response.CommonResp;
import module.common.data.response.LivePeopleTotalResponse;
import module.common.data.response.LivesResponse;
import module.common.data.response.ReportCategoryResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;
import okhttp3.Response;

class LiveRemote {
    /**
     * Posts the query as JSON and unwraps the paged CommonListResp to its rows. If data is null
     * the result still gets status 200 but no list.
     */
    public DataResult<List<Live>> getLiveData(String token, QueryObjReq queryObjReq, int userType) {
        DataResult<List<Live>> dataResult = new DataResult<>();
        try {
            // The token is concatenated onto the endpoint constant before getFullUrl applies the
            // base for this userType, so each call with a new token builds a new URL.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.LIVE_LIST + token, userType))
                    .upJson(GsonUtils.toJson(queryObjReq))
                    .execute();
            // The body is read into a String once and reused for both the expiry check and
            // parsing, because an OkHttp response body can only be consumed a single time.
            String bodyInfo = response.body().string();
            // A plain substring test on the raw text, done before parsing, so a token-expired
            // reply is reported as 401 even when it does not fit LivesResponse.
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            LivesResponse livesResponse = GsonUtils.parseObject(bodyInfo, LivesResponse.class);
            // The message is copied before the code is checked, so callers also get the server's
            // text when the call did not succeed.
            dataResult.setMessage(livesResponse.getMessage().getInfo());
            // If the reply has no message block or no code, the NullPointerException thrown here
            // falls into the catch below.
            if (livesResponse.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setStatus(200);
                CommonListResp<Live> commonListResp = livesResponse.getData();
                if (commonListResp != null) {
                    dataResult.setT(commonListResp.getRows());
                }
            }
        } catch (Exception e) {
            // Network, parse and null-field errors all end here; the method then returns the
            // DataResult with whatever fields were set before the failure.
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Sends objectMap serialized by Gson as the body; the String payload of the result is never
     * set, so only status and message carry the outcome.
     */
    public DataResult<String> updatePraiseStatus(String token, Map<String, Object> objectMap, int userType) {
        DataResult<String> dataResult = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.LIVE_PRAISE + token, userType))
                    .upJson(GsonUtils.toJson(objectMap))
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            // Only the message block of CommonResp is used for this endpoint.
            CommonResp commonResp = GsonUtils.parseObject(bodyInfo, CommonResp.class);
            dataResult.setMessage(commonResp.getMessage().getInfo());
            if (commonResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Same request and reply handling as updatePraiseStatus, but posted to the LIVE_ATTENTION
     * endpoint; the map is serialized without any checks on its keys.
     */
    public DataResult<String> updateAttentionStatus(String token, Map<String, Object> objectMap, int userType) {
        DataResult<String> dataResult = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.LIVE_ATTENTION + token, userType))
                    .upJson(GsonUtils.toJson(objectMap))
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            CommonResp commonResp = GsonUtils.parseObject(bodyInfo, CommonResp.class);
            dataResult.setMessage(commonResp.getMessage().getInfo());
            if (commonResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Posts to the ACTIVITY_DETAIL endpoint and returns the single Live object that
     * LivePeopleTotalResponse carries as data, not a list.
     */
    public DataResult<Live> getLookPeopleTotal(String token, Map<String, Object> objectMap, int userType) {
        DataResult<Live> dataResult = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ACTIVITY_DETAIL + token, userType))
                    .upJson(GsonUtils.toJson(objectMap))
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            LivePeopleTotalResponse livePeopleTotalResponse = GsonUtils.parseObject(bodyInfo, LivePeopleTotalResponse.class);
            dataResult.setMessage(livePeopleTotalResponse.getMessage().getInfo());
            if (livePeopleTotalResponse.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setStatus(200);
                dataResult.setT(livePeopleTotalResponse.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * Unlike getLiveData, this reply's data is already a list, so it is stored directly without
     * unwrapping rows.
     */
    public DataResult<List<Live>> getActivityLiveData(String token, QueryObjReq queryObjReq, int userType) {
        DataResult<List<Live>> dataResult = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ACTIVITY_LIVE + token, userType))
                    .upJson(GsonUtils.toJson(queryObjReq))
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            ActivityLiveResponse activityLiveResponse = GsonUtils.parseObject(bodyInfo, ActivityLiveResponse.class);
            dataResult.setMessage(activityLiveResponse.getMessage().getInfo());
            if (activityLiveResponse.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setStatus(200);
                dataResult.setT(activityLiveResponse.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    public DataResult<List<ReportCategory>> getReportTypes(String token, int userType) {
        DataResult<List<ReportCategory>> dataResult = new DataResult<>();
        try {
            // The body is fixed: a Gson JsonObject holding groupCode "complaint", so only the
            // token and userType vary between calls.
            JsonObject object = new JsonObject();
            object.addProperty("groupCode", "complaint");

            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.REPORT_TYPE + token, userType))
                    .upJson(object.toString()).execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            // ReportCategoryResp carries the category list directly as data.
            ReportCategoryResp reportCategoryResp = GsonUtils.parseObject(bodyInfo, ReportCategoryResp.class);
            dataResult.setMessage(reportCategoryResp.getMessage().getInfo());
            if (reportCategoryResp.getMessage().getCode().equals("SYS1-0001")) {
                dataResult.setStatus(200);
                dataResult.setT(reportCategoryResp.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataResult;
    }

    /**
     * Posts the serialized ReportReq to the REPORT endpoint; retrying after a 401 is left to
     * LiveRepository.report.
     */
    public DataResult<String> report(String token, ReportReq reportReq, int userType) {
        DataResult<String> dataResult = new DataResult<>();
        try {
            // Only the message and status are read from the response; no payload is returned.
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.REPORT + token, userType))
                    .upJson(GsonUtils.toJson(reportReq))
                    .execute();
            String bodyInfo = response.body().string();
            if (bodyInfo.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
                return dataResult;
            }
            CommonResp commonResp = GsonUtils.parseObject(bodyInfo, CommonResp.class);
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
