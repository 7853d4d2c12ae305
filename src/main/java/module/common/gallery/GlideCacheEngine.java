/*
 * Gives PictureSelector a cache lookup that turns an image URL into the absolute path of its
 * cached file through ImageLoadHelper.
 */
package module.common.gallery;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

import module.common.utils.ImageLoadHelper;

public class GlideCacheEngine implements CacheResourcesEngine {
    private static final int GLIDE_VERSION = 4;
    private static GlideCacheEngine instance;

    @Override
    public String onCachePath(Context context, String url) {
        File cacheFile = ImageLoadHelper.getCacheFileTo4x(context, url);
        // No cached file yields an empty string rather than null.
        if (cacheFile != null) {
            return cacheFile.getAbsolutePath();
        } else {
            return "";
        }
    }

    private GlideCacheEngine() {
    }

    /**
     * Lazily created and shared afterwards; the private constructor makes this the only way to get
     * one.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (null == instance) {
            synchronized (GlideCacheEngine.class) {
                if (null == instance) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }
}
