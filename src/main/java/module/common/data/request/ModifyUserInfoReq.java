/*
 * Holds a nickname string, an avatar string and an int language market, each stored unchecked
 * through a getter/setter pair.
 */
package module.common.data.request;

public class ModifyUserInfoReq {
    private String nickName;
    private String avatar;
    /**
     * An int field defaults to 0 until set.
     */
    private int languageMarket;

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

    public int getLanguageMarket() {
        return languageMarket;
    }

    public void setLanguageMarket(int languageMarket) {
        this.languageMarket = languageMarket;
    }
}
