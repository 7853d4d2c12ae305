/*
 * Fetches the music category list with one blocking POST, whose URL is the category path plus the
 * token and whose body is an empty JSON string, then maps the reply into a DataResult.
 */
package module.common.data.respository.music;

import com.lzy.okgo.OkGo;

import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.MusicCategory;
import module.common.data.response.MusicCategoryResp;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;
import okhttp3.Response;

class MusicRemote {

    /**
     * 获取音乐分类列表
     * @param token
     * @return
     */
    public DataResult<List<MusicCategory>> getCategories(String token, int languageMarket) {
        DataResult<List<MusicCategory>> result = new DataResult<>();
        try {
            Response response = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(
                    URLUtils.MUSIC_CATEGORY + token, languageMarket))
                    .upJson("")
                    .execute();
            String res = response.body().string();
            // The raw text is checked for OkGoHelper.TOKEN_PAST_LABEL before parsing, so a match
            // gives status 401 and no message.
            if (res.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                MusicCategoryResp categoryResp = GsonUtils.parseObject(res, MusicCategoryResp.class);
                result.setMessage(categoryResp.getMessage().getInfo());
                // Only code SYS1-0001 sets status 200 and the list; any other code leaves just the
                // message set.
                if (categoryResp.getMessage().getCode().equals("SYS1-0001")) {
                    result.setT(categoryResp.getData());
                    result.setStatus(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
