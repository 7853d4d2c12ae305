/*
 * Binds store goods into grid cells: it loads each picture by its URL, shows the title after
 * passing it through StringUtils.packNull, and shows the sale price formatted by MoneyUtils after
 * a yuan sign. LoadMoreModule gives the adapter the paging support that IndexFragment uses.
 */
package module.store.detail.index

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.Goods
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.store.R

class GoodsAdapter(list :MutableList<Goods>):BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.store_item_goods,list),LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: Goods) {
        item?.let {
            ImageLoadHelper.load(helper.getView<ImageView>(R.id.goodsPictureIV),item.goodsUrl)
            helper.setText(R.id.goodsNameTV,StringUtils.packNull(item.goodsTitle))
                .setText(R.id.priceTV,"￥" + MoneyUtils.convertShowPrice(item.salePrice.toString()))
        }
    }
}
