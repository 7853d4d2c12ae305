/*
 * Binds rows of three kinds to two layouts, choosing a binder by the row's item type. Rich and
 * endorse rows share one layout with avatar, nickname, follow label, total money and rank.
 * Star-work rows use a square-cover layout with title, media tag and a count. Rank marks come from
 * the holder's adapter position: images for the first three places and a number after that.
 */
package com.miretor.clique.ranking.list;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yiguo.clique.R;

import java.util.List;

import module.common.data.entiry.Dynamic;
import module.common.data.entiry.Ranking;
import module.common.type.MediaType;
import module.common.utils.ImageLoadHelper;
import module.common.utils.LogUtils;
import module.common.utils.StringUtils;

public class RankingAdapter extends
    BaseMultiItemQuickAdapter<ListMultiEntity, BaseViewHolder> implements LoadMoreModule {

  /**
   * Side in pixels applied to star-work cover images; zero until setImageSize is called.
   */
  private int imageSize;

  public RankingAdapter(@Nullable List<ListMultiEntity> data) {
    super(data);

    // Keys are ListMultiEntity.Type ordinals and must match the item types the presenter gives its
    // rows.
    addItemType(ListMultiEntity.Type.RICH.ordinal(), R.layout.clique_item_ranking);
    addItemType(ListMultiEntity.Type.ENDORSE.ordinal(), R.layout.clique_item_ranking);
    addItemType(ListMultiEntity.Type.STAR_WORK.ordinal(), R.layout.clique_item_ranking_starwork);
  }

  public void setImageSize(int imageSize) {
    this.imageSize = imageSize;
    LogUtils.i("imageSize=" + imageSize);
  }

  @Override
  protected void convert(BaseViewHolder holder, ListMultiEntity item) {
    if (item.getItemType() == ListMultiEntity.Type.RICH.ordinal()) {
      // 土豪榜
      setRichData(holder, item.getRanking());
    } else if (item.getItemType() == ListMultiEntity.Type.ENDORSE.ordinal()) {
      setEndorseData(holder, item.getRanking());
    } else if (item.getItemType() == ListMultiEntity.Type.STAR_WORK.ordinal()) {
      // 明星作品榜
      setStarWorkData(holder, item.getDynamic());
    }
  }

  private void setStarWorkData(BaseViewHolder holder, Dynamic dynamic) {
    // A row with no dynamic binds nothing, so a recycled view keeps whatever it last showed.
    if (dynamic != null) {

      ImageView pictureIV = holder.getView(R.id.pictureIV);
      ViewGroup.LayoutParams params = pictureIV.getLayoutParams();
      // Resized only when the width differs, which spares a layout request for views already at
      // imageSize.
      if (params.width != imageSize) {
        params.width = imageSize;
        params.height = imageSize;
        pictureIV.setLayoutParams(params);
      }

      String coverUrl = dynamic.getCoverUrl();
      // For "x.jpg,y.jpg" only "x.jpg" loads, and a single URL loads as it is. A null or empty
      // cover loads nothing, which leaves a recycled view's old image.
      if (!TextUtils.isEmpty(coverUrl)) {
        String[] s = coverUrl.split(",");
        if (s.length <= 1) {
          ImageLoadHelper.load(pictureIV, coverUrl);
        } else {
          ImageLoadHelper.load(pictureIV, s[0]);
        }
      }

      holder.setText(R.id.titleTV, StringUtils.packNull(dynamic.getTitle()));

      // MediaType.IN_VIDEO is parsed to an int for the comparison: videos show their view count,
      // all other types their praise count.
      if (dynamic.getType() == Integer.parseInt(MediaType.IN_VIDEO)) {
        // 视频
        holder.setImageResource(R.id.tagIV, R.drawable.clique_ic_ranking_video)
            .setText(R.id.numberTV, "" + dynamic.getViewNum());
      } else {
        // 图文
        holder.setImageResource(R.id.tagIV, R.drawable.clique_ic_ranking_imgtxt)
            .setText(R.id.numberTV, "" + dynamic.getPraiseNum());
      }

      // Hidden first so a view recycled from a top-three row loses its badge at later positions.
      holder.setGone(R.id.rankingIV, true);
      if (holder.getAdapterPosition() == 0) {
        holder.setGone(R.id.rankingIV, false);
        holder.setImageResource(R.id.rankingIV, R.drawable.clique_ic_ranking_top1);
      } else if (holder.getAdapterPosition() == 1) {
        holder.setGone(R.id.rankingIV, false);
        holder.setImageResource(R.id.rankingIV, R.drawable.clique_ic_ranking_top2);
      } else if (holder.getAdapterPosition() == 2) {
        holder.setGone(R.id.rankingIV, false);
        holder.setImageResource(R.id.rankingIV, R.drawable.clique_ic_ranking_top3);
      }
    }
  }

  private void setEndorseData(BaseViewHolder holder, Ranking ranking) {
    if (ranking != null) {
      setCommonData(holder, ranking);

      // Differs from setRichData only in the tag icon; both show the ranking's total money.
      holder.setImageResource(R.id.tagIV, R.drawable.clique_ic_ranking_endorse)
          .setText(R.id.numberTV, "" + ranking.getTotalMoney());
    }
  }

  private void setRichData(BaseViewHolder holder, Ranking ranking) {
    if (ranking != null) {
      setCommonData(holder, ranking);

      holder.setImageResource(R.id.tagIV, R.drawable.clique_ic_money)
          .setText(R.id.numberTV, "" + ranking.getTotalMoney());
    }
  }

  private void setCommonData(BaseViewHolder holder, Ranking ranking) {

    ImageView avatarIV = holder.getView(R.id.avatarIV);
    Ranking.UserExtend userExtend = ranking.getUserExtend();
    if (userExtend != null) {
      ImageLoadHelper.loadCircle(avatarIV, userExtend.getAvatar());

      holder.setText(R.id.nicknameTV, userExtend.getNickName());
      // isMake 0 shows the follow label and background; any other value shows the already-followed
      // ones.
      if (ranking.getIsMake() == 0) {
//        未关注
        holder.setText(R.id.attentionStatusTV,
            getContext().getResources().getString(R.string.clique_ranking_attention))
            .setBackgroundResource(R.id.attentionStatusTV, R.drawable.clique_bg_ranking_attention);
      } else {
//        已关注
        holder.setText(R.id.attentionStatusTV,
            getContext().getResources().getString(R.string.clique_yet_attention))
            .setBackgroundResource(R.id.attentionStatusTV, R.drawable.clique_bg_ranking_yet_attention);
      }
    } else {
      // Without user details only the nickname is cleared; the avatar and follow label keep what
      // the recycled view had.
      holder.setText(R.id.nicknameTV, "");
    }

    // Both rank views are hidden first and then exactly one is shown, so a recycled row never
    // shows both.
    holder.setGone(R.id.rankingIV, true);
    holder.setGone(R.id.rankingNumberTV, true);
    int position = holder.getAdapterPosition();
    if (position == 0) {
      holder.setGone(R.id.rankingIV, false);
      holder.setImageResource(R.id.rankingIV, R.drawable.clique_ic_ranking1);
    } else if (position == 1) {
      holder.setGone(R.id.rankingIV, false);
      holder.setImageResource(R.id.rankingIV, R.drawable.clique_ic_ranking2);
    } else if (position == 2) {
      holder.setGone(R.id.rankingIV, false);
      holder.setImageResource(R.id.rankingIV, R.drawable.clique_ic_ranking3);
    } else {
      holder.setGone(R.id.rankingNumberTV, false);
      // Shown as position plus one, so the row at position 3 reads 4.
      holder.setText(R.id.rankingNumberTV, "" + (position + 1));
    }
  }
}
