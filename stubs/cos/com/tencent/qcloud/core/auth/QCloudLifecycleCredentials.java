// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): credentials valid for a time.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    /** Seconds since the epoch after which the credentials are stale. */
    long getExpiredTime();
}
