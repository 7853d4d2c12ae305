/*
 * Binds post rows of up to six item types, each drawn in one of two layouts. The constructor maps
 * each type to its layout, and convert sets the texts and then sizes and loads the picture views.
 * PictureSize supplies the sizes, and the adapter keeps one shared instance that setPictureSize
 * can replace. Each picture view goes through setPicture, which resizes the view only when needed
 * and then loads its url. Visibility is worked out from the type and the number of pictures.
 */
package com.miretor.clique.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yiguo.clique.R;

import java.util.List;

import module.common.data.entiry.Dynamic;
import module.common.utils.ImageLoadHelper;
import module.common.utils.StringUtils;

/**
 * Posts of the clique: types 1-3 and 5 in one column (one, two, three or more pictures, video),
 * 4 and 6 in two columns (picture, video). Sizes come from setPictureSize.
 */
public class DynamicAdapter extends BaseMultiItemQuickAdapter<DynamicMultiEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Shared by every row and read on each bind, so a new instance takes effect only once rows are
     * bound again.
     */
    private PictureSize pictureSize = new PictureSize();

    public DynamicAdapter(List<DynamicMultiEntity> data) {
        super(data);
        // Registers types 1 to 6, where 4 and 6 use the grid layout and the rest use the single
        // layout. A type outside 1 to 6 has no layout registered here.
        for (int type = 1; type <= 6; type++) {
            addItemType(type, type == 4 || type == 6 ? R.layout.clique_item_dynamic_grid : R.layout.clique_item_dynamic_single);
        }
    }

    /**
     * A null argument is ignored and the current sizes are kept.
     */
    public void setPictureSize(PictureSize pictureSize) {
        if (pictureSize != null) {
            this.pictureSize = pictureSize;
            // Rebinds every row so the views already on screen take the new sizes.
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicMultiEntity item) {
        Dynamic dynamic = item.getDynamic();
        List<String> pictures = item.getPictures();
        int type = item.getItemType();
        // Missing post fields show as whatever StringUtils.packNull returns for null. The play
        // icon appears only on the two video types, 5 and 6.
        holder.setText(R.id.titleTV, StringUtils.packNull(dynamic == null ? null : dynamic.getTitle()))
                .setText(R.id.lookNumberTV, StringUtils.packNull(dynamic == null ? null : dynamic.getViewNum()))
                .setText(R.id.praiseNumberTV, StringUtils.packNull(dynamic == null ? null : dynamic.getPraiseNum()))
                .setGone(R.id.playIV, type != 5 && type != 6);
        // Two-column rows show one square picture of size least and return early, so picture2IV
        // and picture3IV are never touched for these types.
        if (type == 4 || type == 6) {
            int width = pictureSize.getLeast();
            setPicture(holder, R.id.pictureIV, width, width, picture(pictures, 0));
            return;
        }
        // For example, a type 3 row with 5 urls gets a count of 5, shows all three views and
        // ignores the last two urls.
        int count = pictures == null ? 0 : pictures.size();
        if (type == 5) {
            setPicture(holder, R.id.pictureIV, pictureSize.getMorePictureSize(), pictureSize.getTwoPictureSize(), picture(pictures, 0));
            // A video always keeps pictureIV visible, even when it has no cover url, because count
            // is forced to 1.
            count = 1;
        } else if (type == 2) {
            setPicture(holder, R.id.pictureIV, pictureSize.getTwoPictureSize(), pictureSize.getTwoPictureSize(), picture(pictures, 0));
            setPicture(holder, R.id.picture2IV, pictureSize.getTwoPictureSize(), pictureSize.getTwoPictureSize(), picture(pictures, 1));
        } else if (type == 3) {
            setPicture(holder, R.id.pictureIV, pictureSize.getMorePictureSize(), pictureSize.getMorePictureSize(), picture(pictures, 0));
            // In the three-picture layout the first picture is large (morePictureSize) and the
            // other two are small squares (least).
            setPicture(holder, R.id.picture2IV, pictureSize.getLeast(), pictureSize.getLeast(), picture(pictures, 1));
            setPicture(holder, R.id.picture3IV, pictureSize.getLeast(), pictureSize.getLeast(), picture(pictures, 2));
        } else {
            setPicture(holder, R.id.pictureIV, pictureSize.getMorePictureSize(), pictureSize.getMorePictureSize(), picture(pictures, 0));
        }
        // Here count decides visibility. For example, a type 2 row with one url hides picture2IV,
        // and any row with no urls and a type other than 5 hides pictureIV.
        holder.setGone(R.id.pictureIV, count < 1)
                .setGone(R.id.picture2IV, count < 2 || type == 5)
                .setGone(R.id.picture3IV, count < 3 || type != 3);
    }

    /**
     * Gives null when the list is null or too short, so the caller never gets an index error.
     */
    private static String picture(List<String> pictures, int index) {
        return pictures != null && pictures.size() > index ? pictures.get(index) : null;
    }

    private void setPicture(BaseViewHolder holder, int id, int width, int height, String url) {
        ImageView imageView = holder.getView(id);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A width of 0 or less leaves the layout's own size in place. The params are only written
        // when the size actually changes, so an unchanged bind triggers no new layout request.
        if (width > 0 && (params.width != width || params.height != height)) {
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
        }
        ImageLoadHelper.load(imageView, url);
    }
}
