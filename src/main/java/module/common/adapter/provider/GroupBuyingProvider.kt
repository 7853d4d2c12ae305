/*
 * Binds a home goods row. It sets the title and more-link text, then shows a horizontal
 * RecyclerView of goods from item.goodsList, drawn by GroupBuyingGoodsAdapter. The first bind on a
 * holder sets up the layout manager, cache, adapter and spacing; later binds only replace the
 * data. Each bind also sets a click listener that opens goods detail with the tapped item's goods
 * id and activity id.
 */
package module.common.adapter.provider

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R
import module.common.adapter.AdapterType
import module.common.adapter.GroupBuyingGoodsAdapter
import module.common.adapter.entity.AdapterEntity
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.StringUtils
import module.common.view.LinearSpaceDecoration

/**
 * Description:首页商品型
 */
class GroupBuyingProvider : BaseItemProvider<AdapterEntity>() {

    override val itemViewType: Int
        get() = AdapterType.GROUP_BUYING.ordinal

    override val layoutId: Int
        get() = R.layout.provider_group_buying

    override fun convert(helper: BaseViewHolder, item: AdapterEntity) {

        helper.setText(R.id.titleTV, StringUtils.packNull(item.title))
                .setText(R.id.homeLookMoreTV, StringUtils.packNull(item.subTitle))

        val contentRV: RecyclerView = helper.getView(R.id.contentRV)
        var groupBuyingGoodsAdapter: GroupBuyingGoodsAdapter? = null
        if (contentRV.adapter == null) {
            contentRV.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,
                    false)

            // Up to 100 scrolled-off item views are kept for reuse without rebinding.
            contentRV.setItemViewCacheSize(100)//初始缓存视图数
            val spaceH = DensityUtil.dip2px(context, 10f)
            // Three items fit per screen width with four 10dp gaps. For example, a 1080px screen
            // with 30px gaps gives 320px.
            val imageSize = (DensityUtil.getScreenWidth(context as Activity) - spaceH * 4) / 3
            groupBuyingGoodsAdapter = GroupBuyingGoodsAdapter(imageSize, item.goodsList)
            contentRV.adapter = groupBuyingGoodsAdapter
            contentRV.addItemDecoration(LinearSpaceDecoration(groupBuyingGoodsAdapter, spaceH,0))
        } else {
            // Reusing the existing adapter keeps the single decoration added above and only swaps
            // in this row's goods.
            groupBuyingGoodsAdapter = contentRV.adapter as GroupBuyingGoodsAdapter
            groupBuyingGoodsAdapter.setNewData(item.goodsList)
        }
        groupBuyingGoodsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val goods = groupBuyingGoodsAdapter.getItem(position)
                ARouterHelper.toGoodsDetail(context,goods?.goodsId,goods?.actId)
            }
        })
    }


}
