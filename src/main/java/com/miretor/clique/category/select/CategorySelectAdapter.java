/*
 * Renders the category selection grid with three layouts, one per column, registered under the
 * item type constants. Each cell shows the category name in contentTV. A selected cell gets the
 * shared selected background with white text; any other cell gets the background and text color of
 * its stored color style. CategorySelectPresenter assigns the column type and color style of every
 * item.
 */
package com.miretor.clique.category.select;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yiguo.clique.R;

import java.util.List;

import module.common.data.entiry.CliqueCategory;
import module.common.utils.StringUtils;

public class CategorySelectAdapter extends BaseMultiItemQuickAdapter<CategoryMultiItem, BaseViewHolder> {

    public CategorySelectAdapter(List<CategoryMultiItem> data) {
        super(data);

        // The type returned by getItemType decides which of these layouts a cell is inflated from.
        addItemType(CategoryMultiItem.LEFT, R.layout.clique_item_mul_select_category_left);
        addItemType(CategoryMultiItem.CENTER, R.layout.clique_item_mul_select_category_center);
        addItemType(CategoryMultiItem.RIGHT, R.layout.clique_item_mul_select_category_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryMultiItem item) {
        if (item != null) {
            CategoryEntity categoryEntity = item.getCategoryEntity();
            // The presenter attaches an entity to every item before adding it to the list, so
            // these lookups depend on items built there.
            CliqueCategory category = categoryEntity.getCliqueCategory();

            // Selection takes priority over the color style, so the selected cell looks the same
            // whatever its color.
            if (categoryEntity.isSelected()) {
                helper.setBackgroundResource(R.id.contentTV, R.drawable.clique_bg_category)
                        .setTextColor(R.id.contentTV, getContext().getResources().getColor(R.color.cl_ffffff))
                        .setText(R.id.contentTV, StringUtils.packNull(category.getTypeName()));
            } else {
                // Color types are compared by ordinal, so 0 through 4 map in turn to the five
                // backgrounds and text colors. For example, an entity with type 2 (COLOR3) gets
                // clique_bg_category3 with cl_fdd835 text.
                if (categoryEntity.getItemColorType() == CategoryEntity.ColorType.COLOR1.ordinal()) {
                    helper.setBackgroundResource(R.id.contentTV, R.drawable.clique_bg_category1)
                            .setTextColor(R.id.contentTV, getContext().getResources().getColor(R.color.cl_13b5b1))
                            .setText(R.id.contentTV, StringUtils.packNull(category.getTypeName()));
                } else if (categoryEntity.getItemColorType() == CategoryEntity.ColorType.COLOR2.ordinal()) {
                    helper.setBackgroundResource(R.id.contentTV, R.drawable.clique_bg_category2)
                            .setTextColor(R.id.contentTV, getContext().getResources().getColor(R.color.cl_e53935))
                            .setText(R.id.contentTV, StringUtils.packNull(category.getTypeName()));
                } else if (categoryEntity.getItemColorType() == CategoryEntity.ColorType.COLOR3.ordinal()) {
                    helper.setBackgroundResource(R.id.contentTV, R.drawable.clique_bg_category3)
                            .setTextColor(R.id.contentTV, getContext().getResources().getColor(R.color.cl_fdd835))
                            .setText(R.id.contentTV, StringUtils.packNull(category.getTypeName()));
                } else if (categoryEntity.getItemColorType() == CategoryEntity.ColorType.COLOR4.ordinal()) {
                    helper.setBackgroundResource(R.id.contentTV, R.drawable.clique_bg_category4)
                            .setTextColor(R.id.contentTV, getContext().getResources().getColor(R.color.cl_9C27B0))
                            .setText(R.id.contentTV, StringUtils.packNull(category.getTypeName()));
                } else if (categoryEntity.getItemColorType() == CategoryEntity.ColorType.COLOR5.ordinal()) {
                    helper.setBackgroundResource(R.id.contentTV, R.drawable.clique_bg_category5)
                            .setTextColor(R.id.contentTV, getContext().getResources().getColor(R.color.cl_ff5722))
                            .setText(R.id.contentTV, StringUtils.packNull(category.getTypeName()));
                }
            }
        }
    }
}
