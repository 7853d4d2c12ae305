/*
 * Binds each gift to a grid cell: a highlighted background when the gift is flagged selected, its
 * image scaled to fit, its name, and a price text built from a format string resource. The
 * selected flag is not changed here; PagerConfig's click listener flips it and asks for the row to
 * be rebound.
 */
package com.galrevex.gift;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import module.common.data.entiry.Gift;
import module.common.utils.ImageLoadHelper;
import module.common.utils.StringUtils;

public class GiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    public GiftAdapter(List<Gift> mGifts) {
        super(R.layout.gift_item_gift, mGifts);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        if (item != null) {
            ConstraintLayout itemRootCL = helper.getView(R.id.itemRootCL);
            if (item.isSelected()) {
                itemRootCL.setBackgroundResource(R.drawable.gift_bg_gift_selected);
            } else {
                // Resource id 0 removes the background, so a recycled cell that was once selected
                // loses its highlight.
                itemRootCL.setBackgroundResource(0);
            }

            String price = String.format(getContext().getResources().getString(R.string.gift_formant_price),
                    item.getGiftPrice());
            ImageLoadHelper.loadFitCenter((ImageView) helper.getView(R.id.giftIV), item.getGiftUrl());
            helper.setText(R.id.giftNameTV, StringUtils.packNull(item.getGiftName()))
                    .setText(R.id.priceTV, price);
        }
    }
}
