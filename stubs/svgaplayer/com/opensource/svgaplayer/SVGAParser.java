// Stand-in for SVGAPlayer (plain stand-in): no SVGA decoder here, so every decode reports onError() on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    private static final SVGAParser SHARED = new SVGAParser();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static SVGAParser shareParser() { return SHARED; }

    public void init(Context context) { }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onError);
    }
}
