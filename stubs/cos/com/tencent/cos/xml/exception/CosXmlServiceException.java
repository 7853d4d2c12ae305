// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): the server refused the upload.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) { super(message); }
}
