/*
 * Binds collected goods entries to a two-column grid item, showing the image, name, title, price
 * and sales count. It implements LoadMoreModule to enable the adapter library's load-more support.
 * The square image side is computed once from the activity's screen width in the constructor and
 * applied to each bound image view.
 */
package module.user.collect.goods;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import module.common.data.entiry.Goods;
import module.common.data.response.CollectGoodsResp;
import module.common.utils.DensityUtil;
import module.common.utils.ImageLoadHelper;
import module.common.utils.StringUtils;
import module.user.R;

public class GoodsAdapter extends BaseQuickAdapter<CollectGoodsResp.Data, BaseViewHolder> implements LoadMoreModule {

    /**
     * Side length in pixels of the square goods image, shared by every item.
     */
    private int imageSize;
    private static final String MONEY_TAG = "￥";

    public GoodsAdapter(Activity activity, List<CollectGoodsResp.Data> data) {
        super(R.layout.clique_item_recommend_goods, data);
        computeImageSize(activity);
    }

    /**
     * Subtracts two outer margins and one gap between columns, then halves the result. For
     * example, on a 1080 px screen with dp_12 at 36 px, the side is (1080 - 72 - 36) / 2 = 486.
     */
    private void computeImageSize(Activity activity) {
        int screenWidth = DensityUtil.getScreenWidth(activity);
        float labelMargin = activity.getResources().getDimension(R.dimen.dp_12);
        float gridSpacingItem = activity.getResources().getDimension(R.dimen.dp_12);

        // 两列布局
        imageSize = (int) ((screenWidth - labelMargin * 2 - gridSpacingItem * 1) /
                2);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectGoodsResp.Data item) {
        // A null entry or null goods leaves the recycled item's views as they were.
        if (item == null) {
            return;
        }

        Goods goods = item.getGoods();
        if (goods == null) {
            return;
        }

        String pieSoldFormat = getContext().getResources().getString(R.string.clique_format_sell_count);

        ImageView goodsIV = helper.getView(R.id.goodsIV);
        ViewGroup.LayoutParams layoutParams = goodsIV.getLayoutParams();
        // The params are resized only when neither dimension already equals imageSize. If exactly
        // one side matches, they are left unchanged.
        if (layoutParams.height != imageSize && layoutParams.width != imageSize) {
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            goodsIV.setLayoutParams(layoutParams);
        }

        ImageLoadHelper.load(goodsIV, goods.getGoodsUrl());

        helper.setText(R.id.goodsNameTV, StringUtils.packNull(goods.getGoodsName()))
                .setText(R.id.describeTV, StringUtils.packNull(goods.getGoodsTitle()))
                .setText(R.id.priceTV, MONEY_TAG + goods.getSalePrice())
                .setText(R.id.sellCountTV, String.format(pieSoldFormat, goods.getSales() + ""));
    }
}
