/*
 * Binds each Goods entry to the store_item_goods row for a grid list, showing its picture, title
 * and a price range; LoadMoreModule adds the library's load-more support.
 */
package module.store.home.index.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.store.R

class GoodsAdapter(list: MutableList<Goods>)
    : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.store_item_goods, list),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: Goods) {
        item?.let { item ->
            val moneyTag = context.resources.getString(R.string.money_tag)
            val imageView = helper.getView<ImageView>(R.id.goodsPictureIV)
            // The range runs from salePriceMin to samplePrice, each formatted by MoneyUtils and
            // prefixed with money_tag, so formatted values 10 and 20 read as the tag and 10, a
            // dash, then the tag and 20.
            val priceRange = "$moneyTag${MoneyUtils.convertShowPrice(item.salePriceMin.toString())} " +
                    "- $moneyTag${MoneyUtils.convertShowPrice(item.samplePrice.toString())}"
            ImageLoadHelper.load(imageView, item.goodsUrl)
            helper.setText(R.id.goodsNameTV, StringUtils.packNull(item.goodsTitle))
                .setText(R.id.priceTV, priceRange)
        }
    }
}
