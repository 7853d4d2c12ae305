/*
 * Binds each Goods to a list row: a circular picture, a cart button hidden for four travel
 * categories, prices in yuan and a line of keywords. Implementing LoadMoreModule gives the adapter
 * the library's paged load-more support.
 */
package module.goods.category.list

import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.math.BigDecimal

import module.common.data.entiry.Goods
import module.common.type.TravelCateIdValue
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.goods.R

/**
 * 商品集合适配器
 */
class GoodsAdapter(list: MutableList<Goods>) :
    BaseQuickAdapter<Goods, BaseViewHolder>(
        R.layout.goods_item_category_goods,
        list
    ), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, goods: Goods) {
        ImageLoadHelper.loadCircle(
            holder.getView(R.id.pictureIV),
            goods.goodsUrl,
            R.drawable.ic_default
        )
        //这些类目隐藏加入购物车按钮
        if (TravelCateIdValue.HOTEL.cateId == goods.cateid_M
            || TravelCateIdValue.FAIRYLAND.cateId == goods.cateid_M
            || TravelCateIdValue.HOT_SPRING.cateId == goods.cateid_M
            || TravelCateIdValue.CATE.cateId == goods.cateid_M
        ) {
            // Hides the add-to-cart button when cateid_M matches the hotel, fairyland, hot spring
            // or cate travel id; the else branch shows it again, because holders are recycled.
            holder.setGone(R.id.addShoppingCartTV, true)
        } else {
            holder.setGone(R.id.addShoppingCartTV, false)
        }
        // Prices are held in cents, so 1999 becomes 19.99 and prints as "￥19.99". Dividing by 100
        // always ends, so divide without a rounding mode cannot throw.
        val samplePrice = "￥" + String.format("%.2f", BigDecimal(goods.samplePrice).divide(BigDecimal(100)))
        val salePrice = "￥" + String.format("%.2f", BigDecimal(goods.salePrice).divide(BigDecimal(100)))
        // Joins the non-empty keywords with single spaces, so "red", an empty keyword and "XL"
        // give "red XL".
        val keywordBuilder = StringBuilder()
        goods.keyword.let { if (!it.isNullOrEmpty()) keywordBuilder.append(it) }
        goods.keyword2.let {
            if (!it.isNullOrEmpty()) {
                if (keywordBuilder.isNotEmpty()) keywordBuilder.append(" ")
                keywordBuilder.append(it)
            }
        }
        goods.keyword3.let {
            if (!it.isNullOrEmpty()) {
                if (keywordBuilder.isNotEmpty()) keywordBuilder.append(" ")
                keywordBuilder.append(it)
            }
        }

        holder.setText(R.id.goodsNameTV, StringUtils.packNull(goods.goodsTitle))
			.setText(R.id.describeTV, StringUtils.packNull(goods.goodsTitle))
			.setText(R.id.salePriceTV, samplePrice)
			.setText(R.id.skuTV, keywordBuilder.toString())
            .apply {
                // Strike-through and anti-aliasing are set on every bind, and the struck-through
                // text is salePrice.
                getView<TextView>(R.id.originalPriceTV).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG // 中间画线
                getView<TextView>(R.id.originalPriceTV).text = salePrice
            }
    }


}
