/*
 * Fetches one page of fans from the server for FansRepository. The request is posted as JSON with
 * the session token appended to the URL path. The reply becomes a DataResult: status 401 when the
 * body carries the expired-token label, or status 200 with the list data when the message code is
 * SYS1-0001.
 */
package module.common.data.respository.fans;

import com.lzy.okgo.OkGo;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Fans;
import module.common.data.request.FansListReq;
import module.common.data.response.FansListResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;

class FansRemote {
    /**
     * 获取粉丝数据
     * @param req 请求参数
     * @return 响应数据
     */
    public DataResult<CommonListResp<Fans>> getFansList(String token,FansListReq req, int envType) {
        DataResult<CommonListResp<Fans>> result = new DataResult<>();
        try {
            String data = OkGo
                    .<String>post(URLHelper.Companion
                            .getInstance()
                            .getFullUrl(URLUtils.FANS_LIST+token, envType))
                    .upJson(GsonUtils.toJson(req))
                    .execute()
                    .body()
                    .string();
            // The raw body is checked before parsing, so an expired-token reply never reaches
            // Gson.
            if (data.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                FansListResp resp = GsonUtils.parseObject(data, FansListResp.class);
                result.setMessage(resp.getMessage().getInfo());
                // Any other code keeps the server's info message but leaves status and data unset;
                // a network or parse exception is printed and leaves the result as it was at that
                // point.
                if (resp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    result.setT(resp.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
