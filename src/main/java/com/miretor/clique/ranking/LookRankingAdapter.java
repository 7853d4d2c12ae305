/*
 * Binds a list of dynamics to look-ranking rows with load-more support. Each row gets a square
 * cover image sized by setImageSize, the first comma-separated cover URL, the title, a rank taken
 * from the item's list position and its view count.
 */
package com.miretor.clique.ranking;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yiguo.clique.R;

import java.util.List;

import module.common.data.entiry.Dynamic;
import module.common.utils.ImageLoadHelper;
import module.common.utils.LogUtils;
import module.common.utils.StringUtils;

public class LookRankingAdapter extends BaseQuickAdapter<Dynamic, BaseViewHolder> implements
    LoadMoreModule {

  /**
   * Width and height in pixels given to every cover image; zero until setImageSize is called.
   */
  private int imageSize;

  public void setImageSize(int imageSize) {
    this.imageSize = imageSize;
    LogUtils.i("imageSize=" + imageSize);
  }

  public LookRankingAdapter(@Nullable List<Dynamic> data) {
    super(R.layout.clique_item_look_ranking, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, Dynamic item) {
    ImageView pictureIV = holder.getView(R.id.pictureIV);

    ViewGroup.LayoutParams params = pictureIV.getLayoutParams();
    // Params are written back only when the width differs, so recycled views already at the right
    // size skip a new layout request.
    if (params.width != imageSize) {
      params.width = imageSize;
      params.height = imageSize;
      pictureIV.setLayoutParams(params);
    }

    String coverUrl = item.getCoverUrl();
    // For a cover value "x.jpg,y.jpg" only "x.jpg" is loaded; a null or empty value is passed to
    // the loader unchanged.
    if (!TextUtils.isEmpty(coverUrl)) {
      String[] s = coverUrl.split(",");
      coverUrl = s[0];
    }
    ImageLoadHelper.load(pictureIV, coverUrl);

    // The number shown is the place in the list, from 1, whether or not the header is there yet.
    holder.setText(R.id.titleTV, StringUtils.packNull(item.getTitle()))
        .setText(R.id.numberTV, String.valueOf(getItemPosition(item) + 1))
        .setText(R.id.lookNumberTV, String.valueOf(item.getViewNum()));
  }
}
