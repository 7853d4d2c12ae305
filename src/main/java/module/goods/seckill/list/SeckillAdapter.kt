/*
 * Binds each seckill Goods into its card: the picture with a default placeholder, the title, the
 * regular sale price, the activity price and the discount ratio. The sale price is drawn struck
 * through, so it reads as the old price next to the activity price.
 */
package module.goods.seckill.list

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.goods.R

class SeckillAdapter(list: MutableList<Goods>?) : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.goods_item_seckill, list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, goods: Goods) {
        ImageLoadHelper.load(holder.getView<ImageView>(R.id.pictureIV), goods.goodsUrl, R.drawable.ic_default)
        // The currency tag comes from the common module's resources and is prefixed to both
        // prices.
        val moneyTag = context.resources.getString(com.module.common.R.string.money_tag)
        holder.setText(R.id.titleTV, StringUtils.packNull(goods.goodsTitle))
                .setText(R.id.priceTV, moneyTag + MoneyUtils.convertShowPrice(goods.salePrice.toString()))
                .setText(R.id.actPriceTV, moneyTag + MoneyUtils.convertShowPrice(goods.actPrice.toString()))
                .setText(R.id.disCountRatioTV, goods.discountRatio)
        val priceTV = holder.getView<TextView>(R.id.priceTV)
        priceTV.paint.isAntiAlias = true
        // The strike-through flag is OR-ed into the existing paint flags, so the other flags are
        // kept. Every item uses this, so a reused view keeps the same style.
        priceTV.paint.flags = priceTV.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
