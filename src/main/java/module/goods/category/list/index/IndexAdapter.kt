/*
 * Binds each GoodsCategory to one row of the goods_item_category_index_category layout, loading
 * its cateUrl image into categoryIV and its name into titleTV.
 */
package module.goods.category.list.index

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.common.data.entiry.GoodsCategory
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.goods.R

class IndexAdapter(list:MutableList<GoodsCategory>) : BaseQuickAdapter<GoodsCategory, BaseViewHolder>(R.layout.goods_item_category_index_category,list){
    override fun convert(holder: BaseViewHolder, item: GoodsCategory) {

        // R.drawable.ic_default is given to the loader along with cateUrl for this image view.
        ImageLoadHelper.load(holder.getView<ImageView>(R.id.categoryIV),item.cateUrl,R.drawable.ic_default)
        holder.setText(R.id.titleTV,StringUtils.packNull(item.cateName))
    }
}
