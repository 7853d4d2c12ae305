/*
 * Plugs ImageLoadHelper into the banner library: each slot gets a new ImageView, filled from its
 * path.
 */
package com.miretor.clique.detail.imgtxt;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import module.common.utils.ImageLoadHelper;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a String; any other type throws ClassCastException here.
        ImageLoadHelper.load(imageView, (String) path);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
