/*
 * Renders each top-level goods category as a one-line title row whose text and background colours
 * follow its isSelected flag. The caller owns the list and the flags, toggles them and asks for a
 * rebind.
 */
package module.store.category

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.GoodsCategory
import module.store.R

class CategoryAdapter(list: MutableList<GoodsCategory>) : BaseQuickAdapter<GoodsCategory, BaseViewHolder>(R.layout.store_item_top_category,list) {
    override fun convert(holder: BaseViewHolder, item: GoodsCategory) {
        holder.setText(R.id.titleTV,item.cateName)
        // Both branches set the text and background colours, so a recycled row never keeps the
        // look of the item it showed before.
        if(item.isSelected){
            holder.setTextColor(R.id.titleTV,context.resources.getColor(R.color.cl_e8aa14))
            holder.setBackgroundColor(R.id.titleTV,context.resources.getColor(R.color.cl_f0f0f0))
        }else{
            holder.setBackgroundColor(R.id.titleTV,Color.TRANSPARENT)
            holder.setTextColor(R.id.titleTV,context.resources.getColor(R.color.cl_232f3f))
        }
    }
}
