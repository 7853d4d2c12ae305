/*
 * Holds one message entry: identifiers for the message, a media item, its user and the reply user,
 * plus avatar, content, creation time and three int codes. It is a plain bean, and no method reads
 * one field to decide another.
 */
package module.common.data.entiry;

public class RFQMessage {
    private String id;
    private String mediaId;
    private String avatar;
    private String userId;
    /**
     * replyUserId is separate from userId; nothing here checks that they differ or that either is
     * non-null.
     */
    private String replyUserId;
    private String content;
    private String createTime;
    /**
     * type, languageMarket and cateLanguage are primitive ints, so any that are never set read
     * back as 0. Code that treats 0 as a real value cannot tell it apart from unset.
     */
    private int type;
    private int languageMarket;
    private int cateLanguage;

    public RFQMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLanguageMarket() {
        return languageMarket;
    }

    public void setLanguageMarket(int languageMarket) {
        this.languageMarket = languageMarket;
    }

    public int getCateLanguage() {
        return cateLanguage;
    }

    public void setCateLanguage(int cateLanguage) {
        this.cateLanguage = cateLanguage;
    }
}
