/*
 * Static helpers that start PictureSelector screens for images, one video, the camera or audio,
 * plus a system image-pick intent and a two-stage bitmap shrink. The picker methods only configure
 * and launch, and results arrive later through the listener passed in. getBitmapFormUri reads an
 * image from a content Uri and downsamples it by a whole-number factor. It then hands the result
 * to compressImage, which lowers JPEG quality until the encoded size is small enough or the
 * quality steps run out.
 */
package module.common.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import module.common.base.BaseActivity;

public class PictureSelectorHelper {
    public static final int CLIP = 3;

    /**
     * 创建相册或者相机
     *
     * @param isCreate      是否显示相机入口
     * @param selectionMode 选择模式
     */
    public static <T extends Activity> void createPhoto(T context, boolean isCreate, int selectionMode, boolean isCrop, int max, OnResultCallbackListener<LocalMedia> listener) {
        // Images only; the caller chooses single or multiple selection and the maximum count. At
        // least one image must be picked, and the gallery loads pages of 20.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(max)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(selectionMode)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(isCreate)
                .isAndroidQTransform(true)
                .isZoomAnim(true)
                .enableCrop(isCrop)// 是否裁剪
                .isCompress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片
                .isAndroidQTransform(true)
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .isPageStrategy(true, 20, true)//分页模式
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .cutOutQuality(80)
                .synOrAsy(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(listener);
    }


    /**
     * 选择单个视频
     */
    public static <T extends BaseActivity> void openVideo(T context, OnResultCallbackListener listener) {
        // Exactly one video: the minimum and maximum video counts are both 1 and selectionMode is
        // 1, with no camera entry.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .imageSpanCount(3)// 每行显示个数
                .queryMaxFileSize(100f)
                .minVideoSelectNum(1)// 视频最小选择数
                .maxVideoSelectNum(1)
                .selectionMode(1)
                .previewVideo(true)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .synOrAsy(false)
                .scaleEnabled(true)
                .forResult(listener);
    }

    //通过相机拍照，裁剪压缩后返回结果
    public static <T extends Activity> void createCamera(T context, OnResultCallbackListener listener) {
         // Opens the camera instead of the gallery; each shot is cropped, then compressed unless
         // it is under 100 KB.
         PictureSelector.create(context)
                 .openCamera(PictureMimeType.ofImage())
                 .loadImageEngine(GlideEngine.createGlideEngine())
                 .compress(true)
                 .enableCrop(true)
                 .synOrAsy(false)
                 .cutOutQuality(90)
                 .scaleEnabled(true)
                 .minimumCompressSize(100)
                 .forResult(listener);
    }

    public static <T extends BaseActivity> void photoAlbum(T activity){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // 188 is the request code the activity must match in onActivityResult to get the chosen
        // image, since no PictureSelector listener is involved here.
        activity.startActivityForResult(intent, 188);
    }

    /**
     * 通过Uri获取BitMap对象
     */
    public static Bitmap getBitmapFormUri(Activity context, Uri uri) throws FileNotFoundException, IOException {
        // The Uri is opened twice, because this first stream is used up by the bounds-only decode
        // and closed before the real decode.
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A width or height of -1 means the bounds pass could not read an image, so null is
        // returned.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Example: 1920x1080 gives 1920/480 = 4, so the image decodes at a quarter of its width
        // and height. A 700-wide landscape image truncates to 1, and a square image matches
        // neither branch and stays at 1 at any size.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // A new stream is needed for the full decode because the first one was consumed and
        // closed.
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return compressImage(bitmap);//再进行质量压缩
    }

    /**
     * 质量压缩方法
     */
    public static Bitmap compressImage(Bitmap image) {
        // The image must not be null; a failed decode in getBitmapFormUri would pass null here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Because options starts at 100, the first pass re-encodes at 100, then 90, 80 and so on
        // down to 0. Each pass encodes the original bitmap again. Integer division means anything
        // under 101 KB stops the loop. After quality 0, options is -10 and the loop ends whatever
        // the size.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Decoding the JPEG bytes gives a bitmap carrying the quality loss, but its memory use
        // depends on its dimensions, not on the compressed size.
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }


    public static <T extends BaseActivity> void openMusic(T activity, OnResultCallbackListener listener){
        // Audio picker with preview playback; no image engine or maximum count is set, so the
        // library's defaults apply.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAudio())
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(1)
                .enablePreviewAudio(true)
                .synOrAsy(false)
                .forResult(listener);
    }

}
