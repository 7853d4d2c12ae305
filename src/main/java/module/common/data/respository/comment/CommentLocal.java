/*
 * Persists the logged-in user's UserInfo in LitePal and mirrors it into MemoryCacheRepository.
 * Saves are keyed by userName, so saving the same name again updates that row. Reads try the
 * memory cache first and fall back to the first row with isLogin = 1.
 */
package module.common.data.respository.comment;

import android.text.TextUtils;

import java.util.List;

import module.common.data.entiry.UserInfo;
import module.common.data.respository.MemoryCacheRepository;
import module.common.utils.LogUtils;

import org.litepal.LitePal;

class CommentLocal {
    public void saveOfUpdate(UserInfo info) {
        // Records without a user name are ignored entirely, neither saved nor cached.
        if (!TextUtils.isEmpty(info.getUserName())){
            List<UserInfo> userInfos = LitePal.where("isLogin=?", String.valueOf(1)).find(UserInfo.class);
            if (userInfos != null && !userInfos.isEmpty()) {
                UserInfo fromDB= userInfos.get(0);
                if (fromDB!=null){
                    // An incoming record with no access token takes the one stored for the
                    // logged-in user, so saving it does not blank the stored token.
                    if (TextUtils.isEmpty(info.getAccess_token()))
                        info.setAccess_token(fromDB.getAccess_token());
                }
            }

            LogUtils.i("sql", info.getUserName());
            info.saveOrUpdate("userName=?", info.getUserName());

            /**缓存到内存中*/
            MemoryCacheRepository.getInstance().saveUserInfo(info);
        }

    }

    public UserInfo getUserInfo() {
        UserInfo info = MemoryCacheRepository.getInstance().getUserInfo();
        if (info==null){
            List<UserInfo> userInfos = LitePal.where("isLogin=?", String.valueOf(1)).find(UserInfo.class);
            if (userInfos != null && !userInfos.isEmpty()) {
                info = userInfos.get(0);
            }
        }
        LogUtils.i("sql",String.valueOf(info != null ? info.getUserName() : null));
        return info;
    }

    public void logout(UserInfo info) {
        if (info != null) {
            LogUtils.i("sql="+info.getUserName());
            // Logout keeps the row but marks it not logged in and blanks both tokens, so the
            // isLogin query in getUserInfo no longer finds it.
            info.setIsLogin(0);
            info.setAccess_token("");
            info.setRefresh_token("");
            info.saveOrUpdate("userName=?", info.getUserName());

            /**清空内存缓存*/
            MemoryCacheRepository.getInstance().clear();
        }
    }
}
