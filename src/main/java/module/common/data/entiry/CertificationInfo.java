/*
 * Plain holder of five strings (id, userId, picUrl, cardSize, state) with getters and setters and
 * no checks.
 */
package module.common.data.entiry;

public class CertificationInfo {
    private String id;
    private String userId;
    private String picUrl;
    private String cardSize;
    /**
     * state is a String rather than an int, so callers compare it as text; its values are not
     * restricted here.
     */
    private String state;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCardSize() {
        return cardSize;
    }

    public void setCardSize(String cardSize) {
        this.cardSize = cardSize;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
