// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): keeps fetched credentials until they expire.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    @Override
    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || credentials.getExpiredTime() <= System.currentTimeMillis() / 1000) credentials = fetchNewCredentials();
        return credentials;
    }
}
