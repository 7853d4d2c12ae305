// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): bytes sent so far of the total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
