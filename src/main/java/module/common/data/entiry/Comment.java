/*
 * Holder of one comment entry: the comment id, the user id, the user's avatar and nickname, the
 * content and an updateTime, all as strings.
 */
package module.common.data.entiry;

public class Comment {
    private String id;
    private String userId;
    private String avatar;
    private String nickName;
    private String content;
    /**
     * updateTime is a String here, unlike the long in Account, so it is shown or parsed as text
     * and no time format is checked.
     */
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
