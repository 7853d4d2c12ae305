/*
 * Runs blocking POST requests through OkGo, each wrapped in a DataResult that callers read by
 * status. Each method builds a JSON body and posts it to a URL that URLHelper builds for the given
 * language, then reads the body as a string. A body containing the token-expired marker becomes
 * status 401. Otherwise the body is parsed with Gson and the server message is copied over, and
 * status 200 plus data are set only for code "SYS1-0001". Any exception is printed, and the result
 * is returned with whatever fields were set before it.
 */
package module.common.data.respository.video;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsVideo;
import module.common.data.entiry.Video;
import module.common.data.request.QueryObjReq;
import module.common.data.response.ActivityVideoResponse;
import module.common.data.response.GoodsListResp;
import module.common.data.response.VideosResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;

import org.json.JSONObject;

class VideoRemote {

    /**
     * The language value goes into the body twice, as languageMarket and as cateLanguage, and it
     * also picks the URL.
     */
    public DataResult<List<Video>> getVideoRankings(int num, int language){
        DataResult<List<Video>> result = new DataResult<>();
        try {
            JSONObject mData = new JSONObject();
            mData.put("num", num);
            mData.put("languageMarket", language);
            mData.put("cateLanguage", language);
            String mRes = ((PostRequest) OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl("index/hotMerchantVideo", language))
                    .upJson(mData.toString()))
                    .execute().body().string();
            // The token-expired check runs on the raw text before parsing, so an expired session
            // is reported as 401 even though this call sends no token.
            if (mRes.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }
            VideosResp resp = GsonUtils.parseObject(mRes, VideosResp.class);
            result.setMessage(resp.getMessage().getInfo());
            // Only this code counts as success; any other code leaves status and data unset, while
            // message still holds the server's info.
            if (resp.getMessage().getCode().equals("SYS1-0001")){
                result.setStatus(200);
                result.setT(resp.getData());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public DataResult<List<Goods>> getGoodsVideos(String token, QueryObjReq req, int language){
        DataResult<List<Goods>> result = new DataResult<>();
        try {
            // The token is appended to the endpoint path, and the body is the QueryObjReq
            // serialized by Gson.
            String mRes = ((PostRequest) OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.GOODS_VIDEO_LIST + token, language))
                    .upJson(GsonUtils.toJson(req)))
                    .execute().body().string();
            if (mRes.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }
            GoodsListResp resp = GsonUtils.parseObject(mRes, GoodsListResp.class);
            result.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")){
                result.setStatus(200);
                // The data is a paged wrapper and only its rows are kept; a null wrapper leaves
                // data unset even though status is already 200.
                CommonListResp<Goods> listResp = (CommonListResp) resp.getData();
                if (listResp != null){
                    result.setT(listResp.getRows());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    public DataResult<List<GoodsVideo>> getActivityVideoData(String token, QueryObjReq req, int language){
        DataResult<List<GoodsVideo>> result = new DataResult<>();
        try {
            // Same flow as getGoodsVideos against the activity endpoint, except the parsed data is
            // stored as is with no row unwrapping.
            String mRes = ((PostRequest) OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ACTIVITY_GOODS_VIDEO + token, language))
                    .upJson(GsonUtils.toJson(req)))
                    .execute().body().string();
            if (mRes.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
                return result;
            }
            ActivityVideoResponse resp = GsonUtils.parseObject(mRes, ActivityVideoResponse.class);
            result.setMessage(resp.getMessage().getInfo());
            if (resp.getMessage().getCode().equals("SYS1-0001")){
                result.setStatus(200);
                result.setT(resp.getData());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

}
