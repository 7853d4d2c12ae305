/*
 * Binds Goods to hot-sale cards with a square image of the constructor's size and a price range.
 * No title or other text is set here.
 */
package module.common.adapter

import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils

class HomeHostSaleGoodsAdapter(val imageSize: Int, list: MutableList<Goods>?)
    : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_hom_host_sale_goods, list) {
    
    override fun convert(holder: BaseViewHolder, goods: Goods) {
        val imagePair = holder.getView<CardView>(R.id.goodsGoodsCV)
        val imageLayoutParam = imagePair.layoutParams
        // Setting both dimensions keeps the card square. The re-layout is requested only when a
        // recycled card's width differs from imageSize.
        if (imageLayoutParam.width != imageSize) {
            imageLayoutParam.width = imageSize
            imageLayoutParam.height = imageSize
            imagePair.requestLayout()
        }
        val imageView = holder.getView<ImageView>(R.id.goodsIV)
        ImageLoadHelper.load(imageView, goods.goodsUrl, R.drawable.ic_default)
        val moneyTag = context.resources.getString(R.string.money_tag)
        // The range runs from salePriceMin to salePrice, and each bound is passed through
        // convertShowPrice as a string.
        holder.setText(R.id.priceTV, moneyTag
                + MoneyUtils.convertShowPrice(goods.salePriceMin.toString()) + "-"
                + MoneyUtils.convertShowPrice(goods.salePrice.toString()))
    }
}
