/*
 * Binds order-list tab labels into fixed-width items and styles each one by its selection flag.
 * Selected tabs get dark 16sp text with the indicator shown; the others get grey 14sp text with
 * the indicator hidden.
 */
package module.order.list

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.utils.StringUtils
import module.order.R

class TabAdapter(list: MutableList<IndexEntity>,val tabWidth:Int) : BaseQuickAdapter<IndexEntity, BaseViewHolder>(R.layout.order_item_tab, list) {
    override fun convert(holder: BaseViewHolder, item: IndexEntity) {
       val itemCL = holder.getView<ConstraintLayout>(R.id.itemCL)
        // keep the item width in sync with the configured tab width
        itemCL.layoutParams.also {
            // Layout params are reassigned only when the width differs, because setting them
            // requests a new layout pass.
            if (it.width != tabWidth){
                it.width = tabWidth
                itemCL.layoutParams = it
            }
        }

       val nameTV =  holder.getView<TextView>(R.id.nameTV)
        nameTV.text = StringUtils.packNull(item.title)
        // Both branches set the colour, size and indicator, because recycled holders keep the
        // previous item's styling.
        if(item.seleted){
            nameTV.setTextColor(context.resources.getColor(R.color.cl_232f3f))
            nameTV.textSize = 16.0f
            holder.setVisible(R.id.indicatorIV,true)
        }else{
            nameTV.setTextColor(context.resources.getColor(R.color.cl_666666))
            nameTV.textSize = 14.0f
            holder.setVisible(R.id.indicatorIV,false)
        }
    }
}
