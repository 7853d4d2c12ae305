/*
 * Binds each Goods item into a video_item_goods row by loading its picture and filling the title,
 * keyword and price text; null title and keyword values go through StringUtils.packNull before
 * being shown.
 */
package module.video.detail

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.video.R

/**
 * 视频弹出列表 适配器
 */
class GoodsAdapter(list: MutableList<Goods>?) : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.video_item_goods, list) {

    override fun convert(holder: BaseViewHolder, goods: Goods) {
        val pictureIV = holder.getView<ImageView>(R.id.goodsPictureIV)

        // The ic_default drawable is the placeholder when the picture cannot be shown.
        ImageLoadHelper.load(pictureIV, goods.goodsUrl, R.drawable.ic_default)
        // The price shown is the money_tag string followed by salePrice as formatted by
        // MoneyUtils.convertShowPrice.
        holder.setText(R.id.titleTV, StringUtils.packNull(goods.goodsTitle))
                .setText(R.id.describeTV, StringUtils.packNull(goods.keyword))
                .setText(R.id.priceTV, context.resources.getString(R.string.money_tag) + MoneyUtils.convertShowPrice(goods.salePrice))
    }
}
