// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): the upload failed on this side (no file, no network, bad reply).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
