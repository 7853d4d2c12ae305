/*
 * Lets the banner widget show items of several kinds by choosing a load call from each item's
 * runtime type.
 */
package module.common.view;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import module.common.data.entiry.Banner;
import module.common.data.entiry.GoodsDetailImage;
import module.common.utils.ImageLoadHelper;

/**
 * banner 图片加载
 */
public class BannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context
                                     context, Object path, ImageView imageView) {
        // Banners load their image URL normally, goods detail images are fit-centered, and plain
        // strings are used as URLs; any other type leaves the view unchanged.
        if (path instanceof Banner) {
            ImageLoadHelper.load(imageView, ((Banner) path).getImgUrl());
        } else if (path instanceof GoodsDetailImage) {
            ImageLoadHelper.loadFitCenter(imageView, ((GoodsDetailImage) path).getUrl());
        } else if (path instanceof String){
            ImageLoadHelper.load(imageView, (String) path);
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        // Each page gets a plain ImageView with no extra setup; scaling comes from the load calls
        // above.
        return new ImageView(context);
    }
}
