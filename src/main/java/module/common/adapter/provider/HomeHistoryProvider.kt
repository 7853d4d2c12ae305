/*
 * Binds a titled horizontal strip of goods cards for entities of the HISTORY type, using the
 * group-buying layout and GroupBuyingGoodsAdapter. convert sets the title and subtitle. On the
 * first bind of a row view it builds the horizontal list with a fixed card width and spacing; on
 * later binds it only replaces the adapter's goods list. A tap opens the detail page of the tapped
 * goods.
 */
package module.common.adapter.provider

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R
import module.common.adapter.AdapterType
import module.common.adapter.GroupBuyingGoodsAdapter
import module.common.adapter.entity.AdapterEntity
import module.common.data.entiry.Goods
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.StringUtils
import module.common.view.LinearSpaceDecoration

class HomeHistoryProvider : BaseItemProvider<AdapterEntity>() {

    override val itemViewType get() = AdapterType.HISTORY.ordinal

    override val layoutId get() = R.layout.provider_group_buying

    override fun convert(helper: BaseViewHolder, item: AdapterEntity) {
        helper.setText(R.id.titleTV, StringUtils.packNull(item.title))
            .setText(R.id.homeLookMoreTV, StringUtils.packNull(item.subTitle))
        val recyclerView = helper.getView<RecyclerView>(R.id.contentRV)
        var goodsAdapter: GroupBuyingGoodsAdapter? = null
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView.setItemViewCacheSize(100)
            val padding = DensityUtil.dip2px(context, 10f)
            // Three cards share the screen width with four gaps: a 1080 px screen and 30 px
            // padding give (1080 - 120) / 3 = 320 px. The context must be an Activity or the cast
            // throws.
            val itemWidth = (DensityUtil.getScreenWidth(context as Activity) - padding * 4) / 3
            goodsAdapter = GroupBuyingGoodsAdapter(itemWidth, item.goodsList)
            recyclerView.adapter = goodsAdapter
            recyclerView.addItemDecoration(LinearSpaceDecoration(goodsAdapter, padding, 0))
        } else {
            goodsAdapter = recyclerView.adapter as GroupBuyingGoodsAdapter
            goodsAdapter.setNewData(item.goodsList)
        }
        goodsAdapter?.setOnItemClickListener { _, _, position ->
            val goods: Goods? = goodsAdapter?.getItem(position)
            ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
        }
    }
}
