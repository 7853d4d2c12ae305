/*
 * Blocking HTTP calls for comments: each method serialises its request object with Gson and POSTs
 * it through OkGo to an endpoint constant plus the token, resolved by URLHelper with the given
 * type. The parsed reply is wrapped in a DataResult. getCommentList and comment set status 200 as
 * soon as the reply parses, with no message-code or token-expiry check; getMyComments makes both
 * checks, like the address calls. Exceptions are printed and swallowed, leaving the DataResult
 * without status 200.
 */
package module.common.data.respository.comment;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.List;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Comment;
import module.common.data.entiry.MyComment;
import module.common.data.request.CommentListReq;
import module.common.data.request.CommentReq;
import module.common.data.request.MyCommentsReq;
import module.common.data.response.CommentListResp;
import module.common.data.response.CommentResp;
import module.common.data.response.MyCommentsResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;

import okhttp3.Response;

class CommentRemote {

    public DataResult<CommonListResp<Comment>> getCommentList(String token, CommentListReq req, int type) {
        DataResult<CommonListResp<Comment>> dataResult = new DataResult<>();
        try {
            String json = GsonUtils.toJson(req);
            PostRequest request = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.COMMENT_LIST + token, type));
            request.upJson(json);
            Response response = request.execute();
            String result = response.body().string();
            // A reply that fails to parse, or has no message object, throws before status is set.
            CommentListResp resp = GsonUtils.parseObject(result, CommentListResp.class);
            String info = resp.getMessage().getInfo();
            dataResult.setT(resp.getData());
            dataResult.setStatus(200);
            dataResult.setMessage(info);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * req should already carry the user id; CommentRepository.comment fills it in.
     */
    public DataResult<String> comment(String token, CommentReq req, int type) {
        DataResult<String> dataResult = new DataResult<>();
        try {
            String json = GsonUtils.toJson(req);
            PostRequest request = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.PUBLISH_COMMENT + token, type));
            request.upJson(json);
            Response response = request.execute();
            String result = response.body().string();
            CommentResp resp = GsonUtils.parseObject(result, CommentResp.class);
            String info = resp.getMessage().getInfo();
            // Only the message info is passed back; the parsed response data is not returned.
            dataResult.setStatus(200);
            dataResult.setMessage(info);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * 我的评论
     */
    public DataResult<List<MyComment>> getMyComments(String token, MyCommentsReq req, int type) {
        DataResult<List<MyComment>> dataResult = new DataResult<>();
        try {
            String json = GsonUtils.toJson(req);
            PostRequest request = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.MY_COMMENT + token, type));
            request.upJson(json);
            Response response = request.execute();
            String result = response.body().string();

            // A reply containing the token-expiry label gives status 401 and no data.
            if (result.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                dataResult.setStatus(401);
            } else {
                MyCommentsResp resp = GsonUtils.parseObject(result, MyCommentsResp.class);
                dataResult.setMessage(resp.getMessage().getInfo());

                if (resp.getMessage().getCode().equals("SYS1-0001")) {
                    dataResult.setStatus(200);
                    // Only the rows inside the response data are returned; a null data object
                    // throws here and is swallowed below.
                    dataResult.setT(resp.getData().getRows());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataResult;
    }
}
