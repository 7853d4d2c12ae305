// Stand-in for Tencent COS SDK (plain stand-in; uploads go to the backend replacement): transfer settings (none are needed here).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() { return new TransferConfig(); }
    }
}
