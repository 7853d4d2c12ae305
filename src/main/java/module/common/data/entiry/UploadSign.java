/*
 * Holds a set of temporary upload credentials: a secret id, a secret key and a session token as
 * strings, plus a begin time and an expiry time as longs. Values are stored as given; no method
 * checks whether the credentials are still inside their time window.
 */
package module.common.data.entiry;

public class UploadSign {
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;
    /**
     * Both times are primitive longs that start at 0 when unset, and this class does not define
     * their unit.
     */
    private long beginTime;
    private long expiredTime;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
