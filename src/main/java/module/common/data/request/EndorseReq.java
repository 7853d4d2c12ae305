/*
 * Mutable holder for three strings, a user id, a media id and a state, each with a getter/setter
 * pair; all start null and are stored as given.
 */
package module.common.data.request;

public class EndorseReq {
    private String userId;
    private String mediaId;
    private String state;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
