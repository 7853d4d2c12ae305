// Stand-in for Tencent COS SDK (plain stand-in): the upload service; it posts to <system property velvinex.server, else the bucket's COS host from the config> + "cos/upload".
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import okhttp3.OkHttpClient;

public class CosXmlService {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public OkHttpClient getClient() { return CLIENT; }

    public QCloudCredentialProvider getCredentialProvider() { return credentialProvider; }

    /** Base address, ending in "/", of the upload endpoint for a bucket. */
    public String getServerBase(String bucket) {
        String base = System.getProperty("velvinex.server");
        if (base == null || base.isEmpty())
            base = (config.isHttps() ? "https://" : "http://") + bucket + ".cos." + config.getRegion() + ".myqcloud.com/";
        return base.endsWith("/") ? base : base + "/";
    }
}
