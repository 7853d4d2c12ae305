/*
 * Loads images into views through Glide, each static method building one request: a source (a URL
 * string, a drawable resource, an asset URI or a video), optional options such as a placeholder,
 * crop or transform, then a target. Requests made with an ImageView take their lifecycle from that
 * view, and the Context variants bind to the given context. Two methods only fetch the file into
 * Glide's disk cache: one reports to a DownloadListener asynchronously, the other blocks and
 * returns the File or null.
 */
package module.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Image loading through Glide.
 */
public class ImageLoadHelper {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void load(ImageView imageView, String url, @DrawableRes int placeholder) {
        // The same drawable shows while the URL loads and stays if the load fails.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadCircle(ImageView imageView, String url) {
        // circleCropTransform centre-crops the image, then masks it to a circle.
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircle(ImageView imageView, String url, @DrawableRes int placeholder) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadFitCenter(ImageView imageView, String url) {
        Glide.with(imageView).load(url).fitCenter().into(imageView);
    }

    public static void loadRoundedCorners(ImageView imageView, String url, int radius) {
        // Cropping comes first so the corners are rounded on the cropped bitmap. A radius of 0 or
        // below is raised to 1, so radius -5 becomes 1.
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }

    public static void loadDrawable(ImageView imageView, @DrawableRes int resId) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    /**
     * path is relative to the assets folder.
     */
    public static void loadAssert(ImageView imageView, String path) {
        Glide.with(imageView).load(Uri.parse("file:///android_asset/" + path)).into(imageView);
    }

    public static void loadVideoFirstFrame(ImageView imageView, String url) {
        // frameOf(0) asks for the frame at time 0 microseconds, which is the first frame of the
        // video.
        Glide.with(imageView).load(url).apply(RequestOptions.frameOf(0)).into(imageView);
    }

    public static void loadListener(ImageView imageView, String url, RequestListener<Drawable> listener) {
        Glide.with(imageView).load(url).listener(listener).into(imageView);
    }

    public static void loadFitCenterListener(Context context, String url, ImageViewTarget<Drawable> target) {
        Glide.with(context).load(url).fitCenter().into(target);
    }

    /**
     * Downloads the image into Glide's disk cache and hands over the file.
     */
    public static void downloadOnly(Context context, String url, DownloadListener listener) {
        // A CustomTarget built without a size asks Glide for the original size. The listener gets
        // one call on success or one on failure, and onLoadCleared does nothing because this
        // target holds no File.
        Glide.with(context).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                listener.success(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The message carries only the URL, not Glide's cause.
                listener.fail("download failed: " + url);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * The cached file of url (downloaded first if needed); blocks, so call it off the main thread.
     * null when it can't be had.
     */
    public static File getCacheFileTo4x(Context context, String url) {
        try {
            // submit() starts the request and get() waits for it, so the calling thread blocks
            // until the file is on disk or the load fails.
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            // Any exception, such as an interrupted wait or a failed load, is logged and turned
            // into null.
            LogUtils.i("getCacheFileTo4x: " + e.getMessage());
            return null;
        }
    }

    public interface DownloadListener {
        void success(File file);

        void fail(String message);
    }
}
