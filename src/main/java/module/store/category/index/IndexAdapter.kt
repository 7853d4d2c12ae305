/*
 * Binds each child category in a grid cell to its image and its name. The image is loaded through
 * ImageLoadHelper with ic_default passed as the default drawable, and the name goes through
 * StringUtils.packNull.
 */
package module.store.category.index

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.GoodsCategory
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.store.R

class IndexAdapter(list: MutableList<GoodsCategory>?) : BaseQuickAdapter<GoodsCategory, BaseViewHolder>(R.layout.store_item_category_index_category,list) {
    override fun convert(holder: BaseViewHolder, item: GoodsCategory) {
        item.apply {
            ImageLoadHelper.load(holder.getView<ImageView>(R.id.categoryIV),cateUrl,R.drawable.ic_default)
            holder.setText(R.id.titleTV,StringUtils.packNull(cateName))
        }
    }
}
