/*
 * Carries one comment request: userId, mediaId, replyUserId and the content text, plus a page
 * number.
 */
package module.common.data.request;

public class CommentReq {
    private String userId;
    private String mediaId;
    /**
     * Kept as given, null when unset; nothing here requires it to be filled.
     */
    private String replyUserId;
    private String content;
    /**
     * Starts at 1. Unlike the list requests, this class has no page size field.
     */
    private int pageNumber = 1;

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

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
