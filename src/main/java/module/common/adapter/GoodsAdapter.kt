/*
 * Binds Goods to list rows that show an image, a title, a price range and the minimum order
 * quantity. LoadMoreModule lets the library page more rows onto the end of the list.
 */
package module.common.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils

class GoodsAdapter(list: MutableList<Goods>?) : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_goods, list),
    LoadMoreModule {
    
    override fun convert(holder: BaseViewHolder, goods: Goods) {
        val icon = holder.getView<ImageView>(R.id.goodsIV)
        ImageLoadHelper.load(icon, goods.goodsUrl, R.drawable.ic_default)
        val moneyTag = context.resources.getString(R.string.money_tag)
        val minBuyNumber = context.resources.getString(R.string.min_buy_number)
        // The price is a range from salePriceMin to salePrice after the money tag. For example,
        // min 10 and max 20 give the tag, converted 10, a dash, then converted 20. The minimum
        // quantity is the number followed by the min_buy_number string.
        holder.setText(R.id.nameTV, StringUtils.packNull(goods.goodsTitle))
            .setText(
                R.id.priceTV,
                moneyTag + MoneyUtils.convertShowPrice(goods.salePriceMin.toString()) + "-" + MoneyUtils.convertShowPrice(
                    goods.salePrice.toString()
                )
            )
            .setText(R.id.minBuyNumberTV, goods.minSaleNum.toString() + minBuyNumber)
    }
}
