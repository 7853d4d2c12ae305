// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): a client-side failure.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) { super(message); }

    public QCloudClientException(Throwable cause) { super(cause); }
}
