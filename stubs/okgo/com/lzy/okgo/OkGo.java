// Stand-in for OkGo (working replacement): the entry point, over the served OkHttp 3.14.9.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Holds just the app and a lazily made plain client; none of OkGo's retry, cache or common-header
 * settings exist here.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Application context;
    private OkHttpClient okHttpClient;

    private OkGo() { }

    public static OkGo getInstance() { return INSTANCE; }

    public static <T> PostRequest<T> post(String url) { return new PostRequest<>(url); }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() { return context; }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }
}
