/*
 * Binds each GoodsCategory to one grid cell, loading its cateUrl image into categoryIV with
 * ic_default as the placeholder and showing its name in titleTV.
 */
package module.goods.category.index

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.GoodsCategory
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.goods.R

/**
 * 类目集合适配器
 */
class IndexAdapter(list: MutableList<GoodsCategory>) :
    BaseQuickAdapter<GoodsCategory, BaseViewHolder>(
        R.layout.goods_item_category_index_category,
        list
    ) {
    /**
     * BaseQuickAdapter calls this for each row it shows, reading from the list that setList later
     * replaces.
     */
    override fun convert(holder: BaseViewHolder, item: GoodsCategory) {
        ImageLoadHelper.load(
            holder.getView(R.id.categoryIV),
            item.cateUrl,
            R.drawable.ic_default
        )
        holder.setText(R.id.titleTV, StringUtils.packNull(item.cateName))
    }

}
