/*
 * Network source that fetches gift categories, the gifts in one category and the user's received
 * gifts, and sends a gift. Each method posts to a URLUtils path with the token appended, parses
 * the reply with Gson and folds it into a DataResult. Exceptions are caught and printed, so a
 * failed request returns the partly filled result instead of throwing. Only getMyGifts checks for
 * the expired-token label; the other methods judge success from the payload alone.
 */
package module.common.data.respository.gift;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.List;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.Gift;
import module.common.data.entiry.GiftCategory;
import module.common.data.entiry.MyGift;
import module.common.data.request.GiftsReq;
import module.common.data.request.GiveGiftReq;
import module.common.data.request.MyCommentsReq;
import module.common.data.response.GiftCategoryResp;
import module.common.data.response.GiftsResp;
import module.common.data.response.GiveGiftResp;
import module.common.data.response.MyGiftResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;

class GiftRemote {
    /**
     * 获取礼物分类
     */
    public DataResult<List<GiftCategory>> getCategory(String token, int envType) {
        DataResult<List<GiftCategory>> dataResult = new DataResult<>();
        try {
            String data = OkGo
                    .<String>post(URLHelper.Companion
                            .getInstance()
                            .getFullUrl(URLUtils.GIFT_CATEGORY+token, envType))
                    .execute()
                    .body()
                    .string();
            GiftCategoryResp resp = GsonUtils.parseObject(data, GiftCategoryResp.class);
            // The data is stored before the null check, so T may be null. Status 200 here means
            // only that the reply had data, whatever the message code says.
            dataResult.setT(resp.getData());
            dataResult.setMessage(resp.getMessage().getInfo());

            if (resp.getData() != null) {
                dataResult.setStatus(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * 获取礼物列表
     */
    public DataResult<List<Gift>> getGiftList(String userToken, int categoryId, int envType) {
        DataResult<List<Gift>> dataResult = new DataResult<>();
        try {
            GiftsReq req = new GiftsReq();
            // The category id is the only query field sent.
            GiftsReq.QueryObj queryObj = new GiftsReq.QueryObj(categoryId);
            req.setQueryObj(queryObj);
            String data = OkGo
                    .<String>post(URLHelper.Companion
                            .getInstance()
                            .getFullUrl(URLUtils.GIFT_LIST+userToken, envType))
                    .upJson(GsonUtils.toJson(req))
                    .execute()
                    .body()
                    .string();
            GiftsResp resp = GsonUtils.parseObject(data, GiftsResp.class);
            CommonListResp<Gift> listResp = resp.getData();
            if (listResp != null) {
                List<Gift> gifts = listResp.getRows();
                // A missing or empty row list counts as failure: no data and no status 200, though
                // the server message is still copied below.
                if (gifts != null && !gifts.isEmpty()) {
                    dataResult.setT(gifts);
                    dataResult.setStatus(200);
                }
            }
            dataResult.setMessage(resp.getMessage().getInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * 赠送礼物
     */
    public DataResult<String> giveGift(String token, GiveGiftReq req, int envType) {
        DataResult<String> dataResult = new DataResult<>();
        try {
            String data = OkGo
                    .<String>post(URLHelper.Companion
                            .getInstance()
                            .getFullUrl(URLUtils.GIVE_GIFT+token, envType))
                    .upJson(GsonUtils.toJson(req))
                    .execute()
                    .body()
                    .string();
            GiveGiftResp resp =
                    GsonUtils.parseObject(data, GiveGiftResp.class);

            GiveGiftResp.Result result = resp.getData();
            String status = result.getStatus();

            // Success comes from the result's status string: "1" maps to 200, "0" maps to 201, and
            // any other value leaves the status unset.
            if (status.equals("1")) {
                dataResult.setStatus(200);
            } else if (status.equals("0")) {
                dataResult.setStatus(201);
            }
            // The message holds the raw status string, not the server's info text.
            dataResult.setMessage(status);
        } catch (IOException e) {
            // All three handlers only print the trace, so the exception type makes no difference
            // to the returned result.
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * 获取我的礼物列表
     */
    public DataResult<List<MyGift>> getMyGifts(String token, MyCommentsReq req, int envType) {
        DataResult<List<MyGift>> result = new DataResult<>();
        try {
            String data = OkGo
                    .<String>post(URLHelper.Companion
                            .getInstance()
                            .getFullUrl(URLUtils.MY_GIFTS+token, envType))
                    .upJson(GsonUtils.toJson(req))
                    .execute()
                    .body()
                    .string();
            // Uses the same expired-token check and SYS1-0001 success rule as the fans list, and
            // keeps only the rows of the paged data.
            if (data.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                MyGiftResp resp = GsonUtils.parseObject(data, MyGiftResp.class);
                result.setMessage(resp.getMessage().getInfo());
                if (resp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setT(resp.getData().getRows());
                    result.setStatus(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
