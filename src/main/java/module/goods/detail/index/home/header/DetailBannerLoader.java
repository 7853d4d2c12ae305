/*
 * Lets the banner widget's ImageLoader show goods detail images: each banner item is cast to
 * GoodsDetailImage and its url loaded into a plain ImageView.
 */
package module.goods.detail.index.home.header;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import module.common.data.entiry.GoodsDetailImage;
import module.common.utils.ImageLoadHelper;

/**
 * 商品详情滚动轮播图加载器
 */
public class DetailBannerLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Items must be GoodsDetailImage or null; any other type throws ClassCastException here.
        GoodsDetailImage data = (GoodsDetailImage)path;
        if (data != null) {
            ImageLoadHelper.load(imageView, data.getUrl());
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
