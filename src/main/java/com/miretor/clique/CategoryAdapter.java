/*
 * Binds clique categories to list rows that show the category name, with a recommend icon drawn at
 * the start of the first row only.
 */
package com.miretor.clique;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yiguo.clique.R;

import java.util.List;

import module.common.data.entiry.CliqueCategory;
import module.common.utils.StringUtils;

public class CategoryAdapter extends BaseQuickAdapter<CliqueCategory, BaseViewHolder> {

    public CategoryAdapter(List<CliqueCategory> categories) {
        super(R.layout.clique_item_category, categories);
    }

    @Override
    protected void convert(BaseViewHolder helper, CliqueCategory item) {
        if (item != null) {
            TextView titleTV = helper.getView(R.id.titleTV);
            // Every other row clears its compound drawables explicitly; otherwise a recycled
            // holder that once showed position 0 would keep the icon.
            if (helper.getAdapterPosition() != 0) {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                titleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clique_ic_recommend, 0, 0, 0);
            }

            helper.setText(R.id.titleTV, StringUtils.packNull(item.getTypeName()));
        }
    }
}
