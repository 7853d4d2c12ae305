// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): temporary keys with a session token.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId, secretKey, token;
    private final long beginTime, expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long beginTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.beginTime = beginTime;
        this.expiredTime = expiredTime;
    }

    public String getSecretId() { return secretId; }

    public String getSecretKey() { return secretKey; }

    public String getToken() { return token; }

    public long getBeginTime() { return beginTime; }

    @Override
    public long getExpiredTime() { return expiredTime; }
}
