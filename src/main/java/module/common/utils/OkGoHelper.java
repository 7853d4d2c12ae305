/*
 * Sets up the OkGo HTTP library for the app. init builds an OkHttpClient with a 15-second connect
 * timeout and 30-second read and write timeouts, then installs it after OkGo's own init. The
 * singleton holds no state.
 */
package module.common.utils;

import android.app.Application;

import com.lzy.okgo.OkGo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGoHelper {
    /**
     * Message code the backend answers with when the token has expired.
     */
    public static final String TOKEN_PAST_LABEL = "SYS1-0003";

    private static final OkGoHelper INSTANCE = new OkGoHelper();

    public static OkGoHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().init(application);
        OkGo.getInstance().setOkHttpClient(client);
    }
}
