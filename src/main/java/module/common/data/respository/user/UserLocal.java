/*
 * Stores the signed-in user in the LitePal database and mirrors it in MemoryCacheRepository. The
 * current user is the UserInfo row with isLogin=1. Lookups try the memory cache first and fall
 * back to the first such row, and writes go to the database and then the cache. Account rows hold
 * saved login names; saving one or logging out first blanks the password and lastLogin flag of
 * every stored account.
 */
package module.common.data.respository.user;

import android.text.TextUtils;

import java.util.List;

import module.common.data.entiry.Account;
import module.common.data.entiry.UserInfo;
import module.common.data.respository.MemoryCacheRepository;
import module.common.utils.LogUtils;

import org.litepal.LitePal;

class UserLocal {

    public void saveOfUpdate(UserInfo userInfo) {
        // Does nothing at all when userName is empty, since userName is the key the upsert matches
        // on.
        if (!TextUtils.isEmpty(userInfo.getUserName())) {
            List<UserInfo> userInfoList = LitePal.where("isLogin=?", String.valueOf(1)).find(UserInfo.class);
            if (null != userInfoList && !userInfoList.isEmpty()) {
                UserInfo info = userInfoList.get(0);
                // An incoming object without an access token inherits the stored one, so saving
                // profile data that lacks the token keeps the session usable.
                if (info != null && TextUtils.isEmpty(userInfo.getAccess_token())) {
                    userInfo.setAccess_token(info.getAccess_token());
                }
            }
            // Upsert keyed on userName: a matching row is updated, otherwise a new row is
            // inserted.
            userInfo.saveOrUpdate("userName=?", userInfo.getUserName());
            MemoryCacheRepository.getInstance().saveUserInfo(userInfo);
        }
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo = MemoryCacheRepository.getInstance().getUserInfo();
        // Returns null when the cache holds no user and no stored row has isLogin=1.
        if (userInfo == null) {
            // find user's info from litepal where user has logged
            List<UserInfo> userInfoList = LitePal.where("isLogin=?", String.valueOf(1)).find(UserInfo.class);
            if (null != userInfoList && !userInfoList.isEmpty()) {
                userInfo = userInfoList.get(0);
            }
        }
        return userInfo;
    }

    // if logout, clear all
    public void logout(UserInfo userInfo) {
        List<UserInfo> userInfoList = LitePal.where("isLogin=?", String.valueOf(1)).find(UserInfo.class);
        if (null != userInfoList && !userInfoList.isEmpty()) {
            for (UserInfo info : userInfoList) {
                if (info != null) {
                    // With the flag and tokens cleared here, a later lookup of the isLogin=1 row
                    // finds nothing for this user.
                    info.setIsLogin(0);
                    info.setAccess_token("");
                    info.setRefresh_token("");
                    info.saveOrUpdate("userName=?", info.getUserName());
                }
            }
        }
        // Also blanks every saved password, not only this user's.
        resetAllAccount();
        MemoryCacheRepository.getInstance().clear();
    }

    public void saveLoginAccount(Account account) {
        resetAllAccount();
        account.saveOrUpdate("userName=?", account.getUserName());
    }

    private void resetAllAccount() {
        List<Account> accountList = LitePal.findAll(Account.class);
        LogUtils.i("accountList size=" + (accountList == null ? 0 : accountList.size()));
        if (null != accountList && !accountList.isEmpty()) {
            for (Account at : accountList) {
                if (at != null) {
                    at.setPassword("");
                    at.setLastLogin(false);
                    at.saveOrUpdate("userName=?", at.getUserName());
                }
            }
        }
    }

    public Account getLoginAccount() {
        // Never returns null: with no row marked lastLogin the caller gets a fresh, empty Account.
        List<Account> accountList = LitePal.where("lastLogin=?", "1").find(Account.class);
        Account account = null;
        if (null != accountList && !accountList.isEmpty()) {
            account = accountList.get(0);
        }
        if (account == null) {
            account = new Account();
        }
        return account;
    }
}
