// Stand-in for Tencent COS SDK (plain stand-in): one upload, an HTTP POST of the file (OkHttp) to <server>cos/upload?bucket=..&key=..; the reply (JSON {"accessUrl": ..} or the bare URL) is the result's accessUrl, anything else ends in onFail.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import org.json.JSONObject;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * In this stub the task posts the whole file in one request to the server's cos/upload path, with
 * bucket and key as query parameters and no request signature, only the session token header. The
 * Tencent COS SDK's task instead talks to the COS object API itself and signs its requests with
 * the secret key.
 */
public class COSXMLUploadTask {
    private final CosXmlRequest request = new CosXmlRequest() { };
    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;
    private boolean finished, reported;

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    COSXMLUploadTask(CosXmlService service, String bucket, String key, String srcPath) {
        new Thread(() -> run(service, bucket, key, srcPath), "cos-upload").start();
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) { progressListener = listener; }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            resultListener = listener;
        }
        report();
    }

    private void run(CosXmlService service, String bucket, String key, String srcPath) {
        CosXmlResult ok = null;
        CosXmlClientException client = null;
        CosXmlServiceException server = null;
        try {
            File file = new File(srcPath == null ? "" : srcPath);
            if (!file.isFile()) throw new CosXmlClientException(10001, "no file to upload: " + srcPath);
            QCloudLifecycleCredentials credentials = service.getCredentialProvider() == null ? null : service.getCredentialProvider().getCredentials();
            HttpUrl url = HttpUrl.get(service.getServerBase(bucket) + "cos/upload").newBuilder()
                    .addQueryParameter("bucket", bucket).addQueryParameter("key", key).build();
            Request.Builder http = new Request.Builder().url(url).post(fileBody(file));
            if (credentials instanceof SessionQCloudCredentials && ((SessionQCloudCredentials) credentials).getToken() != null)
                http.header("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            try (Response response = service.getClient().newCall(http.build()).execute()) {
                String text = response.body() == null ? "" : response.body().string().trim();
                if (!response.isSuccessful()) {
                    server = new CosXmlServiceException("HTTP " + response.code() + " " + text);
                } else {
                    JSONObject j = text.startsWith("{") ? new JSONObject(text) : null;
                    if (j != null && j.has("data")) j = j.optJSONObject("data"); // the backend's {message, data} reply
                    String at = j == null ? (text.startsWith("{") ? "" : text) : j.optString("accessUrl", j.optString("url"));
                    if (at.isEmpty()) server = new CosXmlServiceException("upload refused: " + text);
                    else (ok = new COSXMLUploadTaskResult()).accessUrl = at;
                }
            }
        } catch (CosXmlClientException e) {
            client = e;
        } catch (Exception e) {
            client = new CosXmlClientException(10000, String.valueOf(e.getMessage()));
        }
        synchronized (this) {
            result = ok;
            clientException = client;
            serviceException = server;
            finished = true;
        }
        report();
    }

    private RequestBody fileBody(File file) {
        return new RequestBody() {
            @Override
            public MediaType contentType() { return MediaType.parse("application/octet-stream"); }

            @Override
            public long contentLength() { return file.length(); }

            @Override
            public void writeTo(BufferedSink sink) throws java.io.IOException {
                long done = 0, total = file.length(), n;
                try (Source in = Okio.source(file)) {
                    while ((n = in.read(sink.buffer(), 8192)) != -1) {
                        sink.emitCompleteSegments();
                        done += n;
                        CosXmlProgressListener l = progressListener;
                        if (l != null) l.onProgress(done, total);
                    }
                }
            }
        };
    }

    /** Hands the outcome to the result listener once both are there. */
    private void report() {
        CosXmlResultListener l;
        synchronized (this) {
            if (!finished || resultListener == null || reported) return;
            reported = true;
            l = resultListener;
        }
        if (result != null) l.onSuccess(request, result);
        else l.onFail(request, clientException, serviceException);
    }
}
