/*
 * Binds Goods to flash-sale rows that show the image, the title, the activity price and the sale
 * price struck through as the original. imageSize is a mutable property that starts at 0, so it
 * must be set before binding; until then the image's layout size is set to 0 by 0.
 */
package module.common.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils

class SeckillGoodsAdapter(list: MutableList<Goods>?) : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_seckill_goods, list) {
    
    var imageSize = 0
    
    override fun convert(holder: BaseViewHolder, goods: Goods) {
        val goodsIV = holder.getView<ImageView>(R.id.goodsIV)
        val imageLayoutParam = goodsIV.layoutParams
        // The image view itself is resized, width and height together, only when its width differs
        // from imageSize.
        if (imageLayoutParam.width != imageSize) {
            imageLayoutParam.width = imageSize
            imageLayoutParam.height = imageSize
        }
        ImageLoadHelper.load(goodsIV, goods.goodsUrl, R.drawable.ic_default)
        val moneyTag = context.resources.getString(R.string.money_tag)
        // actPrice is shown whole after the money tag, with no splitting of a range.
        holder.setText(R.id.goodsNameTV, StringUtils.packNull(goods.goodsTitle))
            .setText(
                R.id.activityPriceTV,
                moneyTag + MoneyUtils.convertShowPrice(goods.actPrice.toString())
            )
        val originalPriceTV = holder.getView<TextView>(R.id.originalPriceTV)
        originalPriceTV.paint.isAntiAlias = true
        // This assignment adds strike-through to the existing flag set, keeping the anti-alias
        // bit set just above.
        originalPriceTV.paint.flags = originalPriceTV.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG;
        originalPriceTV.text = moneyTag + MoneyUtils.convertShowPrice(goods.salePrice.toString())
    }
}
