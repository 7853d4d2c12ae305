// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): where an upload gets its credentials.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {
    QCloudLifecycleCredentials getCredentials() throws QCloudClientException;
}
