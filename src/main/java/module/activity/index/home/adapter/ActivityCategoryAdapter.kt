/*
 * Binds each GoodsCategory in the list to one category item row, putting its image into the icon
 * view and its name into the text view; the adapter also mixes in load-more support.
 */
package module.activity.index.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.activity.R
import module.common.data.entiry.GoodsCategory
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils

class ActivityCategoryAdapter(list: MutableList<GoodsCategory>?) :
    BaseQuickAdapter<GoodsCategory, BaseViewHolder>(R.layout.activity_item_cateogry, list),
    LoadMoreModule {
    /**
     * Called once per visible row; the name goes through packNull before it is shown.
     */
    override fun convert(holder: BaseViewHolder, category: GoodsCategory) {
        ImageLoadHelper.load(holder.getView<ImageView>(R.id.categoryIV), category.cateUrl, R.drawable.ic_default)
        holder.setText(R.id.nameTV, StringUtils.packNull(category.cateName))
    }
}
