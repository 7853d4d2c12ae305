/*
 * Binds each GoodsCategory to a goods_item_top_category row, putting its name in titleTV and
 * colouring that view's background from the item's isSelected flag.
 */
package module.goods.category

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.GoodsCategory
import module.goods.R

class CategoryAdapter(
    list: MutableList<GoodsCategory>
) : BaseQuickAdapter<GoodsCategory, BaseViewHolder>(R.layout.goods_item_top_category, list) {
    override fun convert(holder: BaseViewHolder, item: GoodsCategory) {
        holder.setText(R.id.titleTV, item.cateName)
        // Only the flag is read here, so callers must change isSelected and then notify the row
        // before the colour changes.
        if (item.isSelected) {
            holder.setBackgroundColor(
                R.id.titleTV,
                context.resources.getColor(R.color.cl_ffffff)
            )
        } else {
            holder.setBackgroundColor(
                R.id.titleTV,
                context.resources.getColor(R.color.cl_f1f1f1)
            )
        }
    }
}
