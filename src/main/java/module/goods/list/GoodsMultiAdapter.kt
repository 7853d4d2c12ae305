/*
 * Binds two cell kinds keyed by GoodsEntity.Type ordinals: video cells show a cover and the
 * merchant name, and goods cells show picture, title and a price line. The price line takes one of
 * three forms, chosen below. Paging comes from LoadMoreModule.
 */
package module.goods.list

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.goods.R

/**
 * Grid of a themed list: goods cells (picture, title, price or price range; in the group-buying
 * list the group price) and video cells.
 */
class GoodsMultiAdapter : BaseMultiItemQuickAdapter<GoodsEntity, BaseViewHolder>(), LoadMoreModule {
    var groupBuying = false

    /**
     * The registered view types are the enum ordinals, so entities must be built with
     * GoodsEntity.Type.X.ordinal to match a layout.
     */
    init {
        addItemType(GoodsEntity.Type.VIDEO.ordinal, R.layout.goods_item_video)
        addItemType(GoodsEntity.Type.GROUP_GOODS.ordinal, R.layout.goods_item_group_goods)
    }

    override fun convert(holder: BaseViewHolder, item: GoodsEntity) {
        if (item.itemType == GoodsEntity.Type.VIDEO.ordinal) {
            ImageLoadHelper.load(holder.getView<ImageView>(R.id.pictureIV), item.video?.coverUrl, R.drawable.ic_default)
            holder.setText(R.id.titleTV, StringUtils.packNull(item.video?.merchantName))
            return
        }
        val goods = item.goods ?: return
        val moneyTag = context.resources.getString(com.module.common.R.string.money_tag)
        ImageLoadHelper.load(holder.getView<ImageView>(R.id.pictureIV), goods.goodsUrl, R.drawable.ic_default)
        holder.setText(R.id.titleTV, StringUtils.packNull(goods.goodsTitle))
        // In group-buying mode a non-empty actPrice wins, and only its part before the first "-"
        // is shown, so "19.9-29.9" shows 19.9. Otherwise a salePriceMin of 0 means a single
        // salePrice, and any other minimum gives a range "min-salePrice", each part with the money
        // tag.
        if (groupBuying && !goods.actPrice.isNullOrEmpty()) {
            holder.setText(R.id.priceTV, moneyTag + MoneyUtils.convertShowPrice(goods.actPrice.split("-")[0]))
        } else if (goods.salePriceMin == 0) {
            holder.setText(R.id.priceTV, moneyTag + MoneyUtils.convertShowPrice(goods.salePrice))
        } else {
            holder.setText(R.id.priceTV, moneyTag + MoneyUtils.convertShowPrice(goods.salePriceMin.toString()) + "-" + moneyTag + MoneyUtils.convertShowPrice(goods.salePrice))
        }
    }
}
