/*
 * Mutable holder for one upload's outcome, with plain getters and setters: an int result code,
 * plus the remote URL and the upload URL as strings, both null until set.
 */
package module.common.event.entity;

/**
 * Outcome of one file upload; result holds an UploadStatus ordinal.
 */
public class EUploadFile {
    private int result;
    private String remoteUrl;
    private String uploadUrl;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
