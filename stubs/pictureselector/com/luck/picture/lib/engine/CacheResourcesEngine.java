// Stand-in for PictureSelector (working replacement of the one interface missing from the served 2.7.3): finds the local cached file of a remote resource.
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {
    /** The cached file's path for url, or "" when none. */
    String onCachePath(Context context, String url);
}
