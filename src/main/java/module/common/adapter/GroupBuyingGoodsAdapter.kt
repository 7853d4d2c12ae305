/*
 * Binds Goods to group-buying cards that show a square image, the title, an activity price and the
 * sale price struck through as the original. The image size is fixed at construction.
 * backgroundColor is a mutable property read on every bind, so it must be set before rows are
 * bound or refreshed for it to take effect.
 */
package module.common.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils

class GroupBuyingGoodsAdapter(val imageSize: Int, list: MutableList<Goods>?)
    : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_group_buying_goods, list) {
    
    /**
     * Zero means no override, and the row keeps whatever background its view already has.
     */
    var backgroundColor: Int = 0
    
    override fun convert(holder: BaseViewHolder, goods: Goods) {
        val imagePair = holder.getView<CardView>(R.id.goodsGoodsCV)
        val imageLayoutParam = imagePair.layoutParams
        if (imageLayoutParam.width != imageSize) {
            imageLayoutParam.width = imageSize
            imageLayoutParam.height = imageSize
            imagePair.requestLayout()
        }
        if (backgroundColor != 0) {
            holder.setBackgroundColor(R.id.itemRootView, backgroundColor)
        }
        val imageView = holder.getView<ImageView>(R.id.goodsIV)
        ImageLoadHelper.load(imageView, goods.goodsUrl, R.drawable.ic_default)
        val moneyTag = context.resources.getString(R.string.money_tag)
        val salePrice = holder.getView<TextView>(R.id.salePriceTV)
        // Struck through as the original price. The strike-through flag joins the flags already on the paint.
        salePrice.paint.setFlags(salePrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG);
        salePrice.text = moneyTag + MoneyUtils.convertShowPrice(goods.salePrice)
        holder.setText(R.id.goodsNameTV, StringUtils.packNull(goods.goodsTitle))
        // With no activity price, the sale price fills the activity slot. A range such as 12-20
        // shows only its first part, 12, so the lower bound appears as the activity price.
        if (TextUtils.isEmpty(goods.actPrice)) {
            holder.setText(R.id.activityPriceTV, moneyTag + MoneyUtils.convertShowPrice(goods.salePrice.toString()))
        } else {
            if (goods.actPrice.contains("-")) {
                holder.setText(
                    R.id.activityPriceTV,
                    moneyTag + MoneyUtils.convertShowPrice(goods.actPrice.split("-")[0])
                )
            } else {
                holder.setText(R.id.activityPriceTV, moneyTag + MoneyUtils.convertShowPrice(goods.actPrice))
            }
        }
    }
}
