/*
 * Binds recommended goods to square grid cells. The constructor computes one image side from the
 * screen width, and convert applies it to each cell before loading the picture and filling name,
 * title, price and sales text.
 */
package com.miretor.clique.detail.imgtxt;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yiguo.clique.R;

import java.math.BigDecimal;
import java.util.List;

import module.common.data.entiry.Goods;
import module.common.utils.DensityUtil;
import module.common.utils.ImageLoadHelper;
import module.common.utils.StringUtils;

public class GoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    private final static String MONEY_TAG = "￥";
    /**
     * Side length in pixels of each goods image, fixed at construction.
     */
    private int imageSize;

    public GoodsAdapter(Activity activity, List<Goods> data) {
        super(R.layout.clique_item_recommend_goods, data);
        computeImageSize(activity);
    }

    /**
     * 计算图片的大小
     */
    private void computeImageSize(Activity activity) {
        int screenWidth = DensityUtil.getScreenWidth(activity);
        float rightWidth = activity.getResources().getDimension(R.dimen.dp_12);
        float mRightWidth = activity.getResources().getDimension(R.dimen.dp_12) * 2;
        float paddingWidth = rightWidth * 1;
        // Screen width minus two dp_12 margins and one dp_12 gap, halved; e.g. 1080 px with dp_12
        // at 36 px gives (1080 - 72 - 36) / 2 = 486.
        imageSize = (int) ((screenWidth - mRightWidth - paddingWidth) / 2);
    }

    @Override
    protected void convert(BaseViewHolder holder, Goods item) {
        if (item == null) {
            return;
        }

        String formatSellCount = getContext().getResources().getString(R.string.clique_format_sell_count);

        ImageView imageView = holder.getView(R.id.goodsIV);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Params are rewritten only when neither side already equals imageSize, so a recycled view
        // already sized is left alone.
        if (params.height != imageSize && params.width != imageSize) {
            params.width = imageSize;
            params.height = imageSize;
            imageView.setLayoutParams(params);
        }

        BigDecimal p = new BigDecimal(item.getSamplePrice());
        // Dividing by 100 is always exact in BigDecimal, e.g. 1999 becomes 19.99, shown by "%.2f"
        // as ￥19.99.
        BigDecimal price = p.divide(new BigDecimal(100));

        ImageLoadHelper.load(imageView, item.getGoodsUrl());
        holder.setText(R.id.goodsNameTV, StringUtils.packNull(item.getGoodsName()))
                .setText(R.id.describeTV, StringUtils.packNull(item.getGoodsTitle()))
                .setText(R.id.priceTV, MONEY_TAG + String.format("%.2f", price))
                .setText(R.id.sellCountTV, String.format(formatSellCount, item.getSales() + ""));
    }
}
