/*
 * Wraps user and account endpoints as blocking calls: each method sends one OkGo POST, waits on
 * execute() for the whole body as a string, and turns it into a fresh DataResult. Most URLs come
 * from URLHelper's getFullUrl, given a URLUtils path (usually with businessReaderId appended) or a
 * literal path, plus the market language; bindingWechat and getBindingAccount post to the URLUtils
 * constant plus id without that helper. Most methods first scan the raw body for
 * OkGoHelper.TOKEN_PAST_LABEL to report 401, and otherwise parse with GsonUtils, setting 200 only
 * when the message code is "SYS1-0001". Every exception is printed and swallowed, so callers
 * always get a DataResult back and must read its status rather than expect a throw. The methods
 * share no state, and because execute() blocks the calling thread, callers run them off the UI
 * thread.
 */
package module.common.data.respository.user;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.List;

import module.common.base.CommonListResp;
import module.common.data.DataResult;
import module.common.data.entiry.BindingAccount;
import module.common.data.entiry.CertificationInfo;
import module.common.data.entiry.CliqueCategory;
import module.common.data.entiry.Contacts;
import module.common.data.entiry.Endorse;
import module.common.data.entiry.Message;
import module.common.data.entiry.Protocol;
import module.common.data.entiry.UploadSign;
import module.common.data.entiry.UserInfo;
import module.common.data.entiry.Wallet;
import module.common.data.request.CliqueCategoryReq;
import module.common.data.request.CreateOrderReq;
import module.common.data.request.ModifyUserInfoReq;
import module.common.data.request.MyCommentsReq;
import module.common.data.request.NormalReqParams;
import module.common.data.request.QueryObjReq;
import module.common.data.request.UpdateAttentionReq;
import module.common.data.response.BindingAccountInfoResp;
import module.common.data.response.CertificationInfoResp;
import module.common.data.response.CliqueCategoryResp;
import module.common.data.response.CommonResp;
import module.common.data.response.ContactsResp;
import module.common.data.response.DefaultUserShippingResp;
import module.common.data.response.EndorseResp;
import module.common.data.response.LoginResp;
import module.common.data.response.MessagesResp;
import module.common.data.response.ModifyUserInfoResp;
import module.common.data.response.MyEndorsesResp;
import module.common.data.response.ProtocolResp;
import module.common.data.response.RefreshTokenResp;
import module.common.data.response.SubmitIdentityCardResp;
import module.common.data.response.UploadSignResp;
import module.common.data.response.UserInfoResp;
import module.common.data.response.VerificationCodeResp;
import module.common.data.response.WalletResp;
import module.common.type.AccountType;
import module.common.utils.GsonUtils;
import module.common.utils.OkGoHelper;
import module.common.utils.URLHelper;
import module.common.utils.URLUtils;

import org.json.JSONObject;

/**
 * Has no fields, so one instance can serve any number of calls; each method builds and returns its
 * own DataResult, and on any failure the status is left unset rather than given an error code.
 */
class UserRemote {

    /**
     * Sends param serialized by Gson as the JSON body; on the success code T holds the category
     * list from the response data, while on an expired token neither message nor T is set.
     */
    public DataResult<List<CliqueCategory>> getLifeCliqueCategoryData(String businessReaderId, CliqueCategoryReq param, int marketLanguage) {
        DataResult<List<CliqueCategory>> result = new DataResult<>();
        try {
            // businessReaderId is concatenated straight onto the path constant with no separator
            // added here, so for an id "r1" the path is URLUtils.CLIQUE_CATEGORY immediately
            // followed by "r1".
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.CLIQUE_CATEGORY + businessReaderId, marketLanguage))
                    .upJson(GsonUtils.toJson(param))
                    .execute().body().string();
            // A plain substring test on the raw text, done before parsing, so an expired-token
            // reply is caught even when it would not parse as CliqueCategoryResp; it also matches
            // if the label appears inside any field value.
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CliqueCategoryResp tem = GsonUtils.parseObject(body, CliqueCategoryResp.class);
                // The message is copied before the code check so a caller can show the server's
                // text for failure codes too; in that case status stays unset and T stays empty.
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    result.setT(tem.getData());
                }
            }
        } catch (Exception e) {
            // Catching Exception covers network IOException, Gson syntax errors and
            // NullPointerException from a null body or missing message, so a failed call returns
            // the result with only the fields set before the failure.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts with no JSON body at all; on the success code T holds the wallet data from the
     * response.
     */
    public DataResult<Wallet> getAccountBalance(String businessReaderId, int marketLanguage) {
        DataResult<Wallet> result = new DataResult<>();
        try {
            // An expired token gives 401, and status 200 is set only on the success code.
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.VIRTUAL_MONEY + businessReaderId, marketLanguage)).execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                WalletResp tem = GsonUtils.parseObject(body, WalletResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setT(tem.getData());
                    result.setStatus(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fills only status and message; T is never set, so callers learn the outcome from status
     * alone.
     */
    public DataResult<String> attention(String businessReaderId, UpdateAttentionReq param, int marketLanguage) {
        DataResult<String> result = new DataResult<>();
        try {
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.ATTENTION + businessReaderId, marketLanguage))
                    .upJson(GsonUtils.toJson(param))
                    .execute().body().string();
            // An expired token gives 401, and status 200 is set only on the success code.
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                EndorseResp data = GsonUtils.parseObject(body, EndorseResp.class);
                String message = data.getMessage().getInfo();
                result.setMessage(message);
                if (data.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                }
            }
        } catch (IOException e) {
            // The three catch blocks run in subclass-before-superclass order, which Java requires,
            // and all just print, so they behave the same as a single catch of Exception.
            e.printStackTrace();
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the upload signature data from the response; the caller gets T set to whatever the
     * parse produced.
     */
    public DataResult<UploadSign> getUploadSign(String businessReaderId, int marketLanguage) {
        DataResult<UploadSign> result = new DataResult<>();
        try {
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.UPLOAD_SIGN + businessReaderId, marketLanguage))
                    .execute().body().string();
            // Status is 200 whenever parsing succeeds. No code check or
            // expired-token check is made.
            UploadSignResp body2 = GsonUtils.parseObject(body, UploadSignResp.class);
            String message = body2.getMessage().getInfo();
            // Because 200 is set before any code is read, a server error reply still yields status
            // 200, with T holding whatever the error body parsed to, often null.
            result.setStatus(200);
            result.setMessage(message);
            result.setT(body2.getData());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Posts the refresh token to a fixed path with no businessReaderId appended; on the success
     * code T holds the returned data as UserInfo.
     */
    public DataResult<UserInfo> refreshToken(String refreshToken, int marketLanguage) {
        DataResult<UserInfo> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            // JSONObject builds the body so the token string is escaped as a JSON value; the body
            // is {"refresh_token": token}.
            paramObj.put("refresh_token", refreshToken);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl("system/user/token/refresh", marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            // No expired-token label check is made here, so such a reply is parsed like any other
            // and only the code check decides whether status becomes 200.
            RefreshTokenResp tem = GsonUtils.parseObject(body, RefreshTokenResp.class);
            result.setMessage(tem.getMessage().getInfo());
            if (tem.getMessage().getCode().equals("SYS1-0001")) {
                result.setStatus(200);
                result.setT(tem.getData());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Unwraps a paged response: on the success code T is the rows list inside the response data
     * rather than the data object itself.
     */
    public DataResult<List<Endorse>> getEndorses(String businessReaderId, MyCommentsReq param, int marketLanguage) {
        DataResult<List<Endorse>> result = new DataResult<>();
        try {
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.MY_ENDORSES + businessReaderId, marketLanguage))
                    .upJson(GsonUtils.toJson(param))
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                MyEndorsesResp tem = GsonUtils.parseObject(body, MyEndorsesResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    // getRows() is called on the data without a null check; if the data is null
                    // the NullPointerException is caught before setStatus runs, so the result
                    // carries the message but no 200.
                    result.setT(tem.getData().getRows());
                    result.setStatus(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks up one contact by sending {"friendId": friendId}; on the success code T holds the
     * contact data.
     */
    public DataResult<Contacts> getContactUserInfo(String businessReaderId, String friendId, int marketLanguage) {
        DataResult<Contacts> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("friendId", friendId);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.CONTACTS + businessReaderId, marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                ContactsResp tem = GsonUtils.parseObject(body, ContactsResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setT(tem.getData());
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Both the language and the body come from req, via getLanguage() and toJsonString(), and the
     * path is fixed with no reader id appended.
     */
    public DataResult<Protocol> getProtocol(NormalReqParams req) {
        DataResult<Protocol> result = new DataResult<>();
        try {
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl("index/protocol/info", req.getLanguage()))
                    .upJson(req.toJsonString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                ProtocolResp tem = GsonUtils.parseObject(body, ProtocolResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setT(tem.getData());
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends param as Gson JSON and reports only status and message; any data in the reply is not
     * passed back.
     */
    public DataResult<String> modifyUserInfo(String businessReaderId, ModifyUserInfoReq param, int marketLanguage) {
        DataResult<String> result = new DataResult<>();
        try {
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.MODIFY_USER_INFO + businessReaderId, marketLanguage))
                    .upJson(GsonUtils.toJson(param))
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                ModifyUserInfoResp tem = GsonUtils.parseObject(body, ModifyUserInfoResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends {"userId": userId} and returns the certification data from the reply.
     */
    public DataResult<CertificationInfo> getCertificationInfo(String businessReaderId, String userId, int marketLanguage) {
        DataResult<CertificationInfo> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("userId", userId);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.USER_CERTIFICATION_INFO + businessReaderId, marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CertificationInfoResp tem = GsonUtils.parseObject(body, CertificationInfoResp.class);
                result.setMessage(tem.getMessage().getInfo());
                // Unlike most methods here, 200 is set whenever the body parses and lacks the
                // expired-token label, whatever the message code; T is then whatever getData()
                // returned.
                result.setStatus(200);
                result.setT(tem.getData());
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends cardSize, userId and picUrl; only status and message are filled, so T stays unset even
     * on success.
     */
    public DataResult<String> submitIdentityCard(String businessReaderId, String userId, String cardSize, String picUrl, int marketLanguage) {
        DataResult<String> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("cardSize", cardSize);
            // userId goes out as a JSON number, so a non-numeric or null userId makes Long.valueOf
            // throw NumberFormatException before any request is sent; the catch leaves the result
            // with nothing set.
            paramObj.put("userId", Long.valueOf(userId));
            paramObj.put("picUrl", picUrl);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.SUBMIT_IDENTITY_CARD + businessReaderId, marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                SubmitIdentityCardResp tem = GsonUtils.parseObject(body, SubmitIdentityCardResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends account, password and languageMarket; marketLanguage is used twice, once to build the
     * URL and once inside the body, so both must agree.
     */
    public DataResult<UserInfo> loginByPsw(String account, String password, int marketLanguage) {
        DataResult<UserInfo> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("account", account);
            paramObj.put("password", password);
            paramObj.put("languageMarket", marketLanguage);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl("system/user/mobile/loginPassword",marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                // The reply is read as LoginResp and, on the success code, its data becomes T as
                // the logged-in UserInfo.
                LoginResp tem = GsonUtils.parseObject(body, LoginResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    result.setT(tem.getData());
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * The account argument is sent under the key "email", together with languageMarket, to a fixed
     * path.
     */
    public DataResult<String> sendVerificationCode(String account, int marketLanguage) {
        DataResult<String> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("email", account);
            paramObj.put("languageMarket", marketLanguage);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl("system/user/email/code", marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                VerificationCodeResp tem = GsonUtils.parseObject(body, VerificationCodeResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    // Status 200 is set before the code is read out of the data, so if the data is
                    // null the NullPointerException is caught after this line and the result has
                    // status 200 with T unset.
                    result.setStatus(200);
                    result.setT(tem.getData().getVcode());
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends account, the new and old password and languageMarket; only status and message are
     * filled, so T stays unset even on success.
     */
    public DataResult<UserInfo> modifyPsw(String businessReaderId, String account, String password, String oldpassword, int marketLanguage) {
        DataResult<UserInfo> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("account", account);
            paramObj.put("password", password);
            paramObj.put("oldpassword", oldpassword);
            paramObj.put("languageMarket", marketLanguage);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.SET_PSW + businessReaderId, marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                RefreshTokenResp tem = GsonUtils.parseObject(body, RefreshTokenResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends mobile, code and remandUserMobile to a fixed login path; on Android, JSONObject.put
     * with a null value drops the key, so a null remandUserMobile is simply omitted from the body.
     */
    public DataResult<UserInfo> loginByCode(String mobile, String code, String remandUserMobile, int marketLanguage) {
        DataResult<UserInfo> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("mobile", mobile);
            paramObj.put("code", code);
            paramObj.put("remandUserMobile", remandUserMobile);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl("system/user/mobile/login", marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                // On the success code T holds the returned data as the logged-in UserInfo.
                LoginResp tem = GsonUtils.parseObject(body, LoginResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    result.setT(tem.getData());
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the registration fields plus userAccountType taken from AccountType.MAILBOX and the
     * market language; only status and message are filled, not any returned user data.
     */
    public DataResult<String> register(String account, String code, String remandUserMobile, String password, int marketLanguage) {
        DataResult<String> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("account", account);
            paramObj.put("code", code);
            paramObj.put("remandUserMobile", remandUserMobile);
            paramObj.put("password", password);
            paramObj.put("userAccountType", AccountType.MAILBOX.getValue());
            paramObj.put("languageMarket", marketLanguage);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl("system/user/mobile/register", marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                LoginResp tem = GsonUtils.parseObject(body, LoginResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the user's default shipping entry; the reply holds a list, and T is taken from it.
     */
    public DataResult<CreateOrderReq.OrderUser> getDefaultUserShipping(String businessReaderId, int marketLanguage) {
        DataResult<CreateOrderReq.OrderUser> result = new DataResult<>();
        try {
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.DEFAULT_USER_SHIPPING + businessReaderId, marketLanguage))
                    .upJson(GsonUtils.toJson(new CreateOrderReq.OrderUser()))
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                DefaultUserShippingResp tem = GsonUtils.parseObject(body, DefaultUserShippingResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    List<CreateOrderReq.OrderUser> data = tem.getData();
                    // Only the first element is kept: a list of three entries gives T as the entry
                    // at index 0, while a null or empty list still yields status 200 with T unset.
                    if (data != null && !data.isEmpty()) {
                        result.setT(data.get(0));
                    }
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends id and avatar; only status and message are set, so any QR data in the reply is not
     * returned through T.
     */
    public DataResult<String> getMyQRCode(String businessReaderId, String id, String avatar, int marketLanguage) {
        DataResult<String> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("id", id);
            paramObj.put("avatar", avatar);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.MY_QRCODE + businessReaderId, marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CommonResp tem = GsonUtils.parseObject(body, CommonResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends {"id": id} and, on the success code, stores the Info object from the reply as T.
     */
    public DataResult<UserInfoResp.Info> getUserInfo(String businessReaderId, String id, int marketLanguage) {
        DataResult<UserInfoResp.Info> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("id", id);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.USER_INFO + businessReaderId, marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                UserInfoResp tem = GsonUtils.parseObject(body, UserInfoResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setT(tem.getData());
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Answers yes or no from the reply's code alone; the response data is not read.
     */
    public DataResult<Boolean> isMerchantUser(String businessReaderId, String id, int marketLanguage) {
        DataResult<Boolean> result = new DataResult<>();
        // T is preset to false so every path that does not reach the success code reads false: an
        // expired token (status 401), another code (status unset) or an exception.
        result.setT(false);
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("id", id);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.SERVER_USER_INFO + businessReaderId, marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CommonResp tem = GsonUtils.parseObject(body, CommonResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    // For code "SYS1-0001" the result is T true with status 200; any other code
                    // leaves T false.
                    result.setT(true);
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends userId, account, bankName and a type fixed at 1; only status and message come back.
     */
    public DataResult<String> bindingAlipay(String businessReaderId, String userId, String account, String bankName, int marketLanguage) {
        DataResult<String> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("userId", userId);
            paramObj.put("type", 1);
            paramObj.put("account", account);
            paramObj.put("bankName", bankName);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.BINDING_ALIPAY + businessReaderId, marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CommonResp tem = GsonUtils.parseObject(body, CommonResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Takes no marketLanguage and posts to URLUtils.BINDING_WECHAT plus the id without going
     * through URLHelper, so no language is applied to this URL.
     */
    public DataResult<String> bindingWechat(String businessReaderId, String userId, String account, String bankName) {
        DataResult<String> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("userId", userId);
            paramObj.put("type", 1);
            paramObj.put("account", account);
            paramObj.put("bankName", bankName);
            String body = OkGo.<String>post(URLUtils.BINDING_WECHAT + businessReaderId)
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                CommonResp tem = GsonUtils.parseObject(body, CommonResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Like bindingWechat, the URL is the constant plus id with no market language; on the success
     * code T holds the bound account data.
     */
    public DataResult<BindingAccount> getBindingAccount(String businessReaderId, String userId, String bankName) {
        DataResult<BindingAccount> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("userId", userId);
            paramObj.put("bankName", bankName);
            String body = OkGo.<String>post(URLUtils.BINDING_ACCOUNT_INFO + businessReaderId)
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                BindingAccountInfoResp tem = GsonUtils.parseObject(body, BindingAccountInfoResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    result.setT(tem.getData());
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the account under the key "mobile", together with code and password; on the success
     * code T holds the returned data as UserInfo.
     */
    public DataResult<UserInfo> resetPsw(String account, String password1, String code, int marketLanguage) {
        DataResult<UserInfo> result = new DataResult<>();
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("mobile", account);
            paramObj.put("code", code);
            paramObj.put("password", password1);
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl("system/user/mobile/login", marketLanguage))
                    .upJson(paramObj.toString())
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                LoginResp tem = GsonUtils.parseObject(body, LoginResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    result.setStatus(200);
                    result.setT(tem.getData());
                }
            }
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the query object as Gson JSON and unwraps the paged reply to its rows.
     */
    public DataResult<List<Message>> getMessages(String businessReaderId, QueryObjReq param, int marketLanguage) {
        DataResult<List<Message>> result = new DataResult<>();
        try {
            String body = OkGo.<String>post(URLHelper.Companion.getInstance().getFullUrl(URLUtils.MESSAGES + businessReaderId, marketLanguage))
                    .upJson(GsonUtils.toJson(param))
                    .execute().body().string();
            if (body.contains(OkGoHelper.TOKEN_PAST_LABEL)) {
                result.setStatus(401);
            } else {
                MessagesResp tem = GsonUtils.parseObject(body, MessagesResp.class);
                result.setMessage(tem.getMessage().getInfo());
                if (tem.getMessage().getCode().equals("SYS1-0001")) {
                    // Status 200 is set before the data is unwrapped, and the null check on the
                    // data means a success reply without data still gives status 200, with T left
                    // unset instead of an exception.
                    result.setStatus(200);
                    CommonListResp<Message> data = tem.getData();
                    if (data != null) {
                        result.setT(data.getRows());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
