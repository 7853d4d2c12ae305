/*
 * Mutable holder for three strings, a user id, a liked user id and a state, each with a
 * getter/setter pair; all start null.
 */
package module.common.data.request;

public class UpdateAttentionReq {
    private String userId;
    private String likeUserId;
    private String state;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLikeUserId() {
        return likeUserId;
    }

    public void setLikeUserId(String likeUserId) {
        this.likeUserId = likeUserId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
