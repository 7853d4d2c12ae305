/*
 * Eager singleton that measures Glide's default disk cache folder and clears Glide's memory and
 * disk caches. Each clear runs on the thread Glide requires for it.
 */
package module.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's image caches.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Disk cache size as text, e.g. "1.25MB".
     */
    public String getCacheSize(Context context) {
        // Only the default folder under getCacheDir is measured, and sizes under 1024 are printed
        // as bytes. Example: 1310720 bytes gives 1310720 / 1024 / 1024 = 1.25MB.
        long size = folderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    /**
     * Clears memory (on the main thread) and disk (off it) caches.
     */
    public void clearImageAllCache(Context context) {
        // The application context is used so the background thread holds no Activity.
        Context app = context.getApplicationContext();
        // Glide requires clearMemory on the main thread and clearDiskCache off it. Each branch
        // runs the part its current thread allows and hands the other part to the right thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
            new Thread(() -> Glide.get(app).clearDiskCache()).start();
        } else {
            Glide.get(app).clearDiskCache();
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(app).clearMemory());
        }
    }

    /**
     * Recursive sum of file lengths. A missing path counts as 0, and a directory whose listFiles
     * returns null adds nothing.
     */
    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }
}
