// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): a request to the service.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
}
