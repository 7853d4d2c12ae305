/*
 * Draws each fans tab label and styles it from the TabEntity selection flag.
 */
package module.user.fans

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.common.utils.StringUtils
import module.user.R

class TabAdapter(list: MutableList<TabEntity>) : BaseQuickAdapter<TabEntity, BaseViewHolder>(
    R.layout.user_item_fans_tab,
    list
) {
    override fun convert(holder: BaseViewHolder, item: TabEntity) {
        val nameTV = holder.getView<TextView>(R.id.nameTV)
        nameTV.text = StringUtils.packNull(item.title)
        // Both branches set the color, text size and indicator, because recycled holders would
        // otherwise keep the previous tab's styling. Selected tabs get the darker color, 16sp text
        // and a visible indicator.
        if (item.isSelected) {
            nameTV.setTextColor(context.resources.getColor(R.color.cl_232f3f))
            nameTV.textSize = 16f
            holder.setVisible(R.id.indicatorIV, true)
        } else {
            nameTV.setTextColor(context.resources.getColor(R.color.cl_666666))
            nameTV.textSize = 14f
            holder.setVisible(R.id.indicatorIV, false)
        }
    }
}
