// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): a successful answer; accessUrl is where the file now is.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
