/*
 * Binds each search-result Goods to a grid cell: the picture is loaded with a default placeholder,
 * the title is shown with null packed by StringUtils, and the price is shown either as a single
 * value or as a min-to-max range. It implements LoadMoreModule, so the owning screen can use its
 * loadMoreModule for paging.
 */
package module.store.search

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.store.R

class SearchGoodsAdapter(list: MutableList<Goods>) :
    BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.store_item_search_goods, list),
    LoadMoreModule {

    /**
     * Called once per visible row; every text is set on each call because holders are recycled and
     * would otherwise keep another item's values.
     */
    override fun convert(holder: BaseViewHolder, goods: Goods) {
        ImageLoadHelper.load(
            holder.getView<ImageView>(R.id.pictureIV),
            goods.goodsUrl,
            R.drawable.ic_default
        )
        val moneyTag = context.resources.getString(com.module.common.R.string.money_tag)
        holder.setText(R.id.titleTV, StringUtils.packNull(goods.goodsTitle))
        // A salePriceMin of 0 selects the single-price form, moneyTag followed by the converted
        // salePrice; any other value produces moneyTag+min, "-", moneyTag+salePrice, for example
        // 10 and 25 render as the tag, 10, a dash, the tag, 25 after conversion.
        if (goods.salePriceMin == 0) {
            holder.setText(
                R.id.priceTV,
                "$moneyTag${MoneyUtils.convertShowPrice(goods.salePrice)}"
            )
        } else {
            holder.setText(
                R.id.priceTV,
                "$moneyTag${MoneyUtils.convertShowPrice(goods.salePriceMin.toString())}-$moneyTag" +
                        MoneyUtils.convertShowPrice(goods.salePrice.toString())
            )
        }
    }
}
