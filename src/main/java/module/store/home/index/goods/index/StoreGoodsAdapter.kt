/*
 * Binds each Goods to a grid cell: its image, title, a price range, the minimum order line, and a
 * label whose visibility follows the fastShipments flag set by GoodsIndexFragment.
 */
package module.store.home.index.goods.index

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.store.R

class StoreGoodsAdapter(data: MutableList<Goods>) : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.store_item_home_goods, data), LoadMoreModule {

    var fastShipments = false

    override fun convert(holder: BaseViewHolder, data: Goods) {
        ImageLoadHelper.load(holder.getView<ImageView>(com.module.common.R.id.goodsIV), data.goodsUrl, R.drawable.ic_default)

        val moneyTag = context.resources.getString(R.string.money_tag)

        // The price reads as a range from salePriceMin to salePrice, with each side prefixed by
        // money_tag. The minimum order text joins minSaleNum, unit and the moq string with no
        // spaces.
        holder.setText(R.id.nameTV, StringUtils.packNull(data.goodsTitle))
            .setText(R.id.priceTV, moneyTag + MoneyUtils.convertShowPrice(data.salePriceMin.toString()) + " - " + moneyTag + MoneyUtils.convertShowPrice(data.salePrice.toString()))
            .setText(R.id.minBuyNumberTV, data.minSaleNum.toString() + data.unit + context.resources.getString(R.string.moq))

        // Visibility is set both ways because cells are recycled.
        if (fastShipments) holder.setVisible(R.id.labelTV, true) else holder.setVisible(R.id.labelTV, false)
    }

}
