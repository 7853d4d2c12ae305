/*
 * Builds a video thumbnail: the platform frame for the given kind is scaled and cropped to width
 * by height, recycling the first bitmap; a null frame returns null.
 */
package module.common.utils

import android.graphics.Bitmap
import android.media.ThumbnailUtils

class VideoUtils {
    companion object{
        fun getVideoThumbnail(videoPath: String, width: Int, height: Int,kind: Int):Bitmap? {
            var bitmap: Bitmap? = null
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind)
            if (bitmap != null) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
            }
            return bitmap
        }
    }
}
