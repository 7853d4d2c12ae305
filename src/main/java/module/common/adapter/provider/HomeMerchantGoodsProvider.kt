/*
 * Binds the home section for entities of the MANUFACTURER type with the same two-panel layout and
 * adapters as the hot-sale section: a pair of titles over two two-column goods grids fed from
 * goodsList and goodsList2. convert fills the texts and sets up both grids together on the first
 * bind of a row view. Afterwards it only replaces their data, and each tap opens the detail page
 * of the tapped goods.
 */
package module.common.adapter.provider

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R
import module.common.adapter.AdapterType
import module.common.adapter.HomeHostSaleGoodsAdapter
import module.common.adapter.entity.AdapterEntity
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.StringUtils
import module.common.view.GridSpaceDecoration

class HomeMerchantGoodsProvider : BaseItemProvider<AdapterEntity>() {

    override val itemViewType get() = AdapterType.MANUFACTURER.ordinal

    override val layoutId get() = R.layout.provider_home_hot_sale

    override fun convert(helper: BaseViewHolder, item: AdapterEntity) {
        helper.setText(R.id.titleTV, StringUtils.packNull(item.title))
            .setText(R.id.leftLookMoreTV, StringUtils.packNull(item.subTitle))
            .setText(R.id.rightTitleTV, StringUtils.packNull(item.title2))
            .setText(R.id.rightLookMoreTV, StringUtils.packNull(item.subTitle))

        val leftRecyclerView = helper.getView<RecyclerView>(R.id.leftContentRV)
        val rightRecyclerView = helper.getView<RecyclerView>(R.id.rightContentRV)
        var leftGoodsAdapter: HomeHostSaleGoodsAdapter? = null
        var rightGoodsAdapter: HomeHostSaleGoodsAdapter? = null
        // Checking only the left adapter is enough because both adapters are assigned together
        // below; a recycled row view takes the else branch.
        if (leftRecyclerView.adapter == null) {
            leftRecyclerView.layoutManager = GridLayoutManager(context, 2)
            leftRecyclerView.setItemViewCacheSize(2)
            rightRecyclerView.layoutManager = GridLayoutManager(context, 2)
            rightRecyclerView.setItemViewCacheSize(2)

            val padding = DensityUtil.dip2px(context, 10f)
            // This uses the same width rule as the hot-sale section, six gaps and four cards
            // across the screen: (1080 - 6 * 30) / 4 = 225 px. The context must be an Activity.
            val itemWidth = (DensityUtil.getScreenWidth(context as Activity) - padding * 6) / 4
            leftGoodsAdapter = HomeHostSaleGoodsAdapter(itemWidth, item.goodsList)
            leftRecyclerView.adapter = leftGoodsAdapter
            rightGoodsAdapter = HomeHostSaleGoodsAdapter(itemWidth, item.goodsList2)
            rightRecyclerView.adapter = rightGoodsAdapter
            val decoration = GridSpaceDecoration(leftGoodsAdapter, padding, 2)
            decoration.setMargin(padding)
            leftRecyclerView.addItemDecoration(decoration)
            rightRecyclerView.addItemDecoration(decoration)
        } else {
            leftGoodsAdapter = leftRecyclerView.adapter as HomeHostSaleGoodsAdapter
            leftGoodsAdapter.setNewData(item.goodsList)
            rightGoodsAdapter = rightRecyclerView.adapter as HomeHostSaleGoodsAdapter
            rightGoodsAdapter.setNewData(item.goodsList2)
        }
        // Listeners are attached again on each bind so they read from the adapter now on this row
        // view. The goods id and activity id are passed on as nullable values.
        leftGoodsAdapter?.setOnItemClickListener { _, _, position ->
            val goods = leftGoodsAdapter?.getItem(position)
            ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
        }
        rightGoodsAdapter?.setOnItemClickListener { _, _, position ->
            val goods = rightGoodsAdapter?.getItem(position)
            ARouterHelper.toGoodsDetail(context, goods?.goodsId, goods?.actId)
        }
    }
}
