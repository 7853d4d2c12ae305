// Stand-in for OkGo (working replacement): a POST request, sent synchronously with OkHttp by execute().
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private final String url;
    private RequestBody body;

    public PostRequest(String url) { this.url = url; }

    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(JSON, json == null ? "" : json);
        return this;
    }

    /** Blocks until the reply headers are in; the caller reads (and so closes) the body. */
    public Response execute() throws IOException {
        RequestBody b = body != null ? body : RequestBody.create(null, new byte[0]);
        return OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).post(b).build()).execute();
    }
}
