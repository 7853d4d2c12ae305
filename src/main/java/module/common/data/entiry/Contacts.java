/*
 * Plain holder of four strings (id, avatar, nickName, mobile) with getters and setters. Nothing is
 * validated, so mobile may hold any text or null.
 */
package module.common.data.entiry;

public class Contacts {
    private String id;
    private String avatar;
    private String nickName;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
