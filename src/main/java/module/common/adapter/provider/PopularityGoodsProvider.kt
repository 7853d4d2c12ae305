/*
 * Binds a popularity row of a multi-type list by hosting a nested two-column grid of goods inside
 * the row's own RecyclerView. The first bind of a view holder builds the grid layout, adapter and
 * spacing decoration. Later binds of a recycled holder reuse that adapter and only swap in the new
 * entity's goods list. A tap on any grid cell opens goods detail through the routing helper, using
 * the tapped item's goodsId and actId.
 */
package module.common.adapter.provider

import android.app.Activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R

import module.common.adapter.AdapterType
import module.common.adapter.GoodsAdapter
import module.common.adapter.entity.AdapterEntity
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.GridSpaceDecoration

class PopularityGoodsProvider : BaseItemProvider<AdapterEntity>() {

    override val itemViewType: Int get() {
        return AdapterType.POPULARITY.ordinal
    }

    override val layoutId: Int get() {
        return R.layout.provider_popularity_goods
    }

    override fun convert(helper: BaseViewHolder, item: AdapterEntity) {
        val contentRV = helper.getView<RecyclerView>(R.id.contentRV)
        var goodsAdapter: GoodsAdapter? = null
        // A null adapter marks a freshly inflated row, so setup runs once per view and decorations
        // are not stacked again when the holder is recycled.
        if (contentRV.adapter == null) {
            contentRV.layoutManager = GridLayoutManager(context, 2)
            contentRV.setItemViewCacheSize(100)
            val space = DensityUtil.dip2px(context, 14f)
            // The cast requires the provider's context to be an Activity; any other context makes
            // binding throw a ClassCastException.
            val imageWidth = (DensityUtil.getScreenWidth(context as Activity) - space * 1) / 2
            goodsAdapter = GoodsAdapter(item.goodsList)
            contentRV.adapter = goodsAdapter
            contentRV.addItemDecoration(GridSpaceDecoration(goodsAdapter!!, space,2).also {
                it.setMargin(space)
            })
        } else {
            goodsAdapter = contentRV.adapter as GoodsAdapter
            goodsAdapter.setNewData(item.goodsList)
        }
        // The listener is attached on every bind and reads the adapter installed in this row, so
        // positions map to the current goods list.
        goodsAdapter?.setOnItemClickListener { adapter, view, position ->
            val goods = goodsAdapter!!.getItem(position)
            ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
        }
    }
}
