/*
 * Binds each Goods to a live_item_goods row. The picture loads with ic_default as its placeholder.
 * The title and keyword pass through StringUtils.packNull. The price is the money_tag string
 * followed by MoneyUtils.convertShowPrice of salePrice.
 */
package module.live.detail

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.live.R

class GoodsAdapter(list: MutableList<Goods>?) :
        BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.live_item_goods, list) {
    override fun convert(holder: BaseViewHolder, goods: Goods) {
        ImageLoadHelper.load(holder.getView<ImageView>(R.id.goodsPictureIV), goods.goodsUrl, R.drawable.ic_default)
        holder.setText(R.id.titleTV, StringUtils.packNull(goods.goodsTitle))
                .setText(R.id.describeTV, StringUtils.packNull(goods.keyword))
                .setText(R.id.priceTV, context.resources.getString(R.string.money_tag)
                        + MoneyUtils.convertShowPrice(goods.salePrice))
    }

}
