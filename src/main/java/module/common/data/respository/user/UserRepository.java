/*
 * Central entry point for account and profile operations, combining UserRemote for server calls
 * with UserLocal for the stored user and saved login account. A successful login marks the
 * returned user as logged in and stores it, fetches the full profile and records the login name as
 * the last login account. Later calls read the access token through getToken. Several of them, on
 * a 401, call refreshToken to swap in new tokens from the stored refresh token and then repeat the
 * request once.
 */
package module.common.data.respository.user;

import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.Account;
import module.common.data.entiry.BindingAccount;
import module.common.data.entiry.CliqueCategory;
import module.common.data.entiry.Message;
import module.common.data.entiry.Protocol;
import module.common.data.entiry.UploadSign;
import module.common.data.entiry.UserInfo;
import module.common.data.entiry.Wallet;
import module.common.data.request.CliqueCategoryReq;
import module.common.data.request.CreateOrderReq;
import module.common.data.request.ModifyUserInfoReq;
import module.common.data.request.NormalReqParams;
import module.common.data.request.QueryObjReq;
import module.common.data.request.UpdateAttentionReq;
import module.common.data.response.UserInfoResp;

public class UserRepository {
    private static UserRepository INSTANCE;

    private final UserRemote mRemote;
    private final UserLocal mLocal;

    private UserRepository() {
        mRemote = new UserRemote();
        mLocal = new UserLocal();
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static UserRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (UserRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserRepository();
                }
            }
        }
        return INSTANCE;
    }

    // login
    public DataResult<UserInfo> loginByPsw(String userName, String password, int languageKey) {
        DataResult<UserInfo> dataResult = mRemote.loginByPsw(userName, password, languageKey);
        // Local storage is touched only on status 200; any other result is returned untouched.
        if (dataResult.getStatus() == 200) {
            UserInfo userInfo = dataResult.getT();
            if (userInfo != null) {
                // The isLogin flag set here is what UserLocal queries to find the current user and
                // its token.
                userInfo.setIsLogin(1);
                mLocal.saveOfUpdate(userInfo);
                // The profile fetch runs after saving, so the getToken call inside it reads the
                // token this login just stored.
                dataResult.setT(getRemoteUserInfo(userInfo, languageKey));
            }
            //save last login account
            Account account = new Account();
            account.setUserName(userName);
            account.setLastLogin(true);
            account.setPassword(password);
            account.setUpdateTime(System.currentTimeMillis());
            // saveLoginAccount first clears passwords and lastLogin on every stored account and
            // then saves this one, so this becomes the account getLoginAccount finds.
            mLocal.saveLoginAccount(account);
        }
        return dataResult;
    }

    // login by code
    public DataResult<UserInfo> loginByCode(String mobile, String code, String nationCode, int languageKey) {
        DataResult<UserInfo> dataResult = mRemote.loginByCode(mobile, code, nationCode, languageKey);
        if (dataResult.getStatus() == 200) {
            UserInfo userInfo = dataResult.getT();
            if (userInfo != null) {
                userInfo.setIsLogin(1);
                mLocal.saveOfUpdate(userInfo);
                dataResult.setT(getRemoteUserInfo(userInfo, languageKey));
            }
            //save last login account
            Account account = new Account();
            // Unlike loginByPsw, no password is set on this account.
            account.setUserName(mobile);
            account.setLastLogin(true);
            account.setUpdateTime(System.currentTimeMillis());
            mLocal.saveLoginAccount(account);
        }
        return dataResult;
    }

    // send verification code
    public DataResult<String> sendVerificationCode(String mobile, int languageKey) {
        return mRemote.sendVerificationCode(mobile, languageKey);
    }

    // register
    public DataResult<String> register(String mobile, String password, String code, String nationCode, int languageKey) {
        // Arguments are passed in the remote method's order, where code and nationCode come before
        // password.
        return mRemote.register(mobile, code, nationCode, password, languageKey);
    }


    // reset password
    public DataResult<UserInfo> resetPsw(String mobile, String password, String code, int languageKey) {
        return mRemote.resetPsw(mobile, password, code, languageKey);
    }

    // get remote user's info, if token fail to refresh token
    public UserInfo getRemoteUserInfo(UserInfo userInfo, int languageKey) {
        // Example: the first fetch returns 401, refreshToken stores new tokens, and the second
        // fetch uses them. The second fetch is made after any 401, whatever refreshToken returned.
        DataResult<UserInfoResp.Info> dataResult = mRemote.getUserInfo(getToken(), userInfo.getUserId(), languageKey);
        if (dataResult.getStatus() == 401) {
            //update user data
            if (refreshToken(languageKey) == null) {
                dataResult.setStatus(401);
            }
            dataResult = mRemote.getUserInfo(getToken(), userInfo.getUserId(), languageKey);
        }
        // Fields are copied into the caller's object only when the reply carries a userExtend
        // block; otherwise the object comes back unchanged and nothing is saved.
        UserInfoResp.Info data = dataResult.getT();
        if (data != null && data.getUserExtend() != null) {
            UserInfoResp.Info.UserExtend info = data.getUserExtend();
            userInfo.setLevelId(data.getLevelId());
            // userId is replaced by the id inside userExtend, not kept from the login reply.
            userInfo.setUserId(info.getId());
            userInfo.setAvatar(info.getAvatar());
            userInfo.setCityCode(info.getCityCode());
            userInfo.setCityName(info.getCityName());
            userInfo.setCountyCode(info.getCountyCode());
            userInfo.setCountyName(info.getCountyName());
            userInfo.setFullAddress(info.getFullAddress());
            userInfo.setLat(info.getLat());
            userInfo.setLng(info.getLng());
            userInfo.setMobile(info.getMobile());
            userInfo.setNickName(info.getNickName());
            userInfo.setSex(info.getSex());
            userInfo.setRegisterDate(info.getCreateTime());
            // saveOfUpdate keeps the existing access token if this object has none.
            mLocal.saveOfUpdate(userInfo);
        }
        return userInfo;
    }

    // get user info local
    public UserInfo getUserInfo() {
        // Never returns null: with no logged-in user, a new, empty UserInfo is returned.
        UserInfo userInfo = mLocal.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    // get Access_token
    public String getToken() {
        UserInfo userInfo = mLocal.getUserInfo();
        // Empty string when no logged-in user is found; otherwise the stored access token as is.
        return userInfo == null ? "" : userInfo.getAccess_token();
    }

    // get account balance
    @Deprecated
    public DataResult<Wallet> getAccountBalance(int languageKey) {
        return mRemote.getAccountBalance(getToken(), languageKey);
    }

    // attention
    public DataResult<String> attention(UpdateAttentionReq req, int languageKey) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Any userId the caller put in req is overwritten with the local user's id.
            req.setUserId(userInfo.getUserId());
        }
        return mRemote.attention(getToken(), req, languageKey);
    }

    // get request params of upload file
    public DataResult<UploadSign> getUploadSign(int languageKey) {
        return mRemote.getUploadSign(getToken(), languageKey);
    }

    // logout : clear user data
    public void logout() {
        UserInfo userInfo = getUserInfo();
        // UserLocal.logout clears every logged-in row, every saved account password and the memory
        // cache.
        mLocal.logout(userInfo);
    }

    // update Access_token with the refresh token
    public String refreshToken(int languageKey) {
        DataResult<UserInfo> dataResult;
        UserInfo userInfo = UserRepository.getInstance().getUserInfo();
        if (userInfo != null) {
            // Uses the stored refresh token. On status 200 both tokens are replaced and saved, and
            // the new access token is returned; otherwise an empty string comes back with nothing
            // changed.
            dataResult = mRemote.refreshToken(userInfo.getRefresh_token(), languageKey);
            if (dataResult.getStatus() == 200) {
                // get the info
                UserInfo info = dataResult.getT();
                // update to Litepal
                userInfo.setRefresh_token(info.getRefresh_token());
                userInfo.setAccess_token(info.getAccess_token());
                mLocal.saveOfUpdate(userInfo);
                return userInfo.getAccess_token();
            }
        }
        return "";
    }

    // get service agreement
    public DataResult<Protocol> getProtocol(NormalReqParams requestModel) {
        return mRemote.getProtocol(requestModel);
    }

    // modify psw
    public DataResult<UserInfo> modifyPsw(String oldPsw, String newPsw, int languageKey) {
        Account account = UserRepository.getInstance().getLoginAccount();
        // The stored password of the last-login account is sent along with the old and new
        // passwords.
        DataResult<UserInfo> dataResult = mRemote.modifyPsw(getToken(), oldPsw, newPsw, account.getPassword(), languageKey);
        if (dataResult.getStatus() == 401) {
            //update user data
            if (refreshToken(languageKey) == null) {
                dataResult.setStatus(401);
            }
            dataResult = mRemote.modifyPsw(getToken(), oldPsw, newPsw, account.getPassword(), languageKey);
        }
        // On success the saved account is stored again with newPsw and marked as last login.
        if (dataResult.getStatus() == 200) {
            account.setPassword(newPsw);
            account.setLastLogin(true);
            account.setUpdateTime(System.currentTimeMillis());
            mLocal.saveLoginAccount(account);
        }
        return dataResult;
    }

    // modify user's info
    public DataResult<UserInfo> modifyUserInfo(ModifyUserInfoReq req, int languageKey) {
        // Wraps the remote String result: status and message are copied from the last attempt.
        // Data is set only on 200, by refetching the profile through getRemoteUserInfo, which also
        // saves it locally.
        DataResult<UserInfo> result = new DataResult<>();
        // send remote request
        DataResult<String> dataResult = mRemote.modifyUserInfo(getToken(), req, languageKey);

        if (dataResult.getStatus() == 401) {
            if (refreshToken(languageKey) == null) {
                dataResult.setStatus(401);
            }
            dataResult = mRemote.modifyUserInfo(getToken(), req, languageKey);
        }
        // set status and message
        result.setStatus(dataResult.getStatus());
        result.setMessage(dataResult.getMessage());

        // success
        if (dataResult.getStatus() == 200) {
            // modify local
            result.setT(getRemoteUserInfo(getUserInfo(), languageKey));
        }
        return result;
    }

    // bind alipay
    public DataResult<String> bindingAlipay(String account, String realName, int languageKey) {
        UserInfo userInfo = getUserInfo();
        // No 401 retry here; the call goes out once with the current token and the local userId.
        return mRemote.bindingAlipay(getToken(), userInfo.getUserId(), account, realName, languageKey);
    }

    // bind wechatpay
    public DataResult<String> bindingWechat(String openId, String account) {
        UserInfo userInfo = getUserInfo();
        return mRemote.bindingWechat(getToken(), userInfo.getUserId(), openId, account);
    }

    // get bound account
    public DataResult<BindingAccount> getBindingAccount(String userId) {
        UserInfo userInfo = getUserInfo();
        return mRemote.getBindingAccount(getToken(), userInfo.getUserId(), userId);
    }

    // ================= life clique ==================

    public DataResult<List<CliqueCategory>> getLifeCliqueCategoryData(CliqueCategoryReq req, int languageKey) {
        // Same pattern as getRemoteUserInfo: after any 401, a refresh is attempted and the request
        // is repeated once.
        DataResult<List<CliqueCategory>> dataResult = mRemote.getLifeCliqueCategoryData(getToken(), req, languageKey);
        if (dataResult.getStatus() == 401) {
            //update user data
            if (refreshToken(languageKey) == null) {
                dataResult.setStatus(401);
            }
            dataResult = mRemote.getLifeCliqueCategoryData(getToken(), req, languageKey);
        }
        return dataResult;
    }


    public Account getLoginAccount() {
        // Delegates to UserLocal, so the result is never null.
        return mLocal.getLoginAccount();
    }

    // shipping address
    public DataResult<CreateOrderReq.OrderUser> getDefaultUserShipping(int languageKey) {
        // Returns the default shipping contact as an OrderUser, retrying once after a 401 like the
        // other token-protected calls.
        DataResult<CreateOrderReq.OrderUser> dataResult = mRemote.getDefaultUserShipping(getToken(), languageKey);
        if (dataResult.getStatus() == 401) {
            //update user data
            if (refreshToken(languageKey) == null) {
                dataResult.setStatus(401);
            }
            dataResult = mRemote.getDefaultUserShipping(getToken(), languageKey);
        }
        return dataResult;
    }


    public DataResult<List<Message>> getMessages(QueryObjReq req, int languageKey) {
        // Message list query with the same single retry after a 401.
        DataResult<List<Message>> dataResult = mRemote.getMessages(getToken(), req, languageKey);
        if (dataResult.getStatus() == 401) {
            //update user data
            if (refreshToken(languageKey) == null) {
                dataResult.setStatus(401);
            }
            dataResult = mRemote.getMessages(getToken(), req, languageKey);
        }
        return dataResult;
    }







}
