/*
 * Binds one goods item in a CommonMultiEntity list: an image with a default placeholder, the
 * title, a price range and the minimum order quantity.
 */
package module.common.adapter.provider

import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R
import module.common.adapter.entity.CommonMultiEntity
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils

/**
 * Description:商品item
 */
class GoodsProvider : BaseItemProvider<CommonMultiEntity>() {

    override val itemViewType: Int
        get() = CommonMultiEntity.Type.GOODS.ordinal

    override val layoutId: Int
        get() = R.layout.item_goods

    override fun convert(holder: BaseViewHolder, entity: CommonMultiEntity) {
        val goods = entity.goods
        val iconImageView = holder.getView<ImageView>(R.id.goodsIV)
        ImageLoadHelper.load(iconImageView,goods?.goodsUrl,R.drawable.ic_default)
        val moneyTag = context.resources.getString(R.string.money_tag)
        holder.setText(R.id.nameTV,StringUtils.packNull(goods?.goodsTitle))
                .setText(R.id.priceTV,moneyTag+MoneyUtils.convertShowPrice(goods?.salePriceMin.toString())+"-"+MoneyUtils.convertShowPrice(goods?.salePrice.toString()))
                .setText(R.id.minBuyNumberTV,goods?.minSaleNum.toString()+context.resources.getString(R.string.min_buy_number))

    }


}
