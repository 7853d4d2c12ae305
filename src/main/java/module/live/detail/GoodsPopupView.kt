/*
 * Shows a bottom popup that lists goodsList in a RecyclerView with GoodsAdapter. Rows are
 * separated by 10 dp gaps, and an empty view appears when there are no items. Tapping a row opens
 * goods detail with that item's goodsId and actId. The popup is capped at half the screen height
 * and the full screen width.
 */
package module.live.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.core.BottomPopupView

import kotlinx.android.synthetic.main.live_popup_goods.view.*

import module.common.data.entiry.Goods
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.CommonEmptyView
import module.common.view.LinearSpaceDecoration
import module.live.R

@SuppressLint("ViewConstructor")
class GoodsPopupView(context: Context, val goodsList: MutableList<Goods>?) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.live_popup_goods
    }

    override fun onCreate() {
        super.onCreate()
        contentRV.layoutManager = LinearLayoutManager(context)
        val goodsAdapter = GoodsAdapter(goodsList)
        contentRV.adapter = goodsAdapter
        // The empty view replaces the list when goodsList is null or has no items.
        goodsAdapter.setEmptyView(CommonEmptyView(context))
        // The 10 dp gap is converted to pixels for the current screen density.
        val divider = LinearSpaceDecoration(goodsAdapter, DensityUtil.dip2px(context, 10f))
        divider.setDrawHeader(true)
        contentRV.addItemDecoration(divider)
        goodsAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            val item: Goods = goodsAdapter.getItem(position)
            // The tapped position indexes the adapter's own data, which holds the goodsList items.
            ARouterHelper.toGoodsDetail(context, item.goodsId, item.actId)
        })
    }

    override fun getMaxHeight(): Int {
        // The cast throws ClassCastException if the popup was built with a non-Activity context.
        // For example, a 1920 px tall screen caps the popup at 960 px.
        return DensityUtil.getScreenHeight(context as Activity) / 2
    }

    override fun getMaxWidth(): Int {
        return DensityUtil.getScreenWidth(context as Activity)
    }
}
