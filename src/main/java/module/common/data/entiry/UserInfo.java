/*
 * Holds a user's profile, tokens, location and login flag, and extends LitePal's LitePalSupport,
 * so an instance can be saved to, updated in and deleted from the local SQLite database through
 * inherited methods such as save(). LitePal maps the fields to columns, so renaming or retyping a
 * field here changes the column LitePal expects. The class itself only stores values; persistence
 * happens only through those inherited calls.
 */
package module.common.data.entiry;

import org.litepal.crud.LitePalSupport;

public class UserInfo extends LitePalSupport {
    private String userId;
    private String userName;
    private String nickName;
    private String avatar;
    private String mobile;
    private String sex;
    /**
     * access_token and refresh_token keep their underscore names, and their accessors follow them,
     * as in getAccess_token and setAccess_token. LitePal takes column names from these field
     * names.
     */
    private String access_token;
    private String refresh_token;
    /**
     * cityCode/cityName and countyCode/countyName are separate pairs; setting a code does not look
     * up or change its name.
     */
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;
    private String fullAddress;
    /**
     * lat and lng are Strings, not doubles, so any distance or map code must parse them, and an
     * empty or malformed value would fail there, not here.
     */
    private String lat;
    private String lng;
    private String levelId;
    private String registerDate;
    /**
     * isLogin is an int that starts at 0 on a new instance, and LitePal stores it as an integer
     * column.
     */
    private int isLogin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }
}
