/*
 * Binds each Goods item into a grid cell that shows the picture (with a default placeholder), the
 * title and a price label. Through LoadMoreModule the adapter also supports paged loading. The
 * price shows a single value or a min-to-max range, depending on salePriceMin.
 */
package module.goods.search.result

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.goods.R

class ResultTwoAdapter(list: MutableList<Goods>) : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.goods_item_group_goods, list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, goods: Goods) {
        ImageLoadHelper.load(holder.getView<ImageView>(R.id.pictureIV), goods.goodsUrl, R.drawable.ic_default)
        val moneyTag = context.resources.getString(com.module.common.R.string.money_tag)
        holder.setText(R.id.titleTV, StringUtils.packNull(goods.goodsTitle))
        // A zero minimum means there is no range, so only salePrice is shown. Otherwise both ends
        // carry the currency tag and are joined by a dash.
        if (goods.salePriceMin == 0) {
            holder.setText(R.id.priceTV, moneyTag + MoneyUtils.convertShowPrice(goods.salePrice))
        } else {
            holder.setText(R.id.priceTV, moneyTag + MoneyUtils.convertShowPrice(goods.salePriceMin.toString()) + "-" + moneyTag + MoneyUtils.convertShowPrice(goods.salePrice.toString()))
        }
    }
}
