/*
 * Pairs a picture viewer's view, which receives a saved file path, with a presenter that saves
 * bitmaps.
 */
package module.picture;

import android.graphics.Bitmap;

import module.common.base.IView;

public interface LookPictureContract {
    interface View extends IView{
        void saveBitmapResult(String path);
    }
    interface Presenter{
        void saveBitmap(Bitmap bitmap);
    }
}
