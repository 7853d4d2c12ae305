/*
 * Plain holder of four strings (id, avatar, nickName, createTime) with getters and setters only.
 * Every field is null until set, and createTime is kept as text rather than a number.
 */
package module.common.data.entiry;

public class Endorse {
    private String id;
    private String avatar;
    private String nickName;
    private String createTime;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
