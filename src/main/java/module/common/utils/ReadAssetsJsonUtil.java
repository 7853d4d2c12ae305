/*
 * Reads text files from the app's assets as UTF-8. getJSONObject and getString both build on
 * getJson, parsing or trimming its result.
 */
package module.common.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ReadAssetsJsonUtil {

    /**
     * The whole text of an asset file; "" when it can't be read.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so each one is put back as \n, and non-empty text
                // always ends with a newline.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // A missing file or a read error is only logged. Whatever was read before the error is
            // still returned, so getJSONObject then throws JSONException on empty or cut-off text.
            LogUtils.i("read asset " + fileName + ": " + e.getMessage());
        }
        return sb.toString();
    }

    public static JSONObject getJSONObject(String fileName, Context context) throws JSONException {
        return new JSONObject(getJson(fileName, context));
    }

    public static String getString(String fileName, Context context) {
        return getJson(fileName, context).trim();
    }
}
