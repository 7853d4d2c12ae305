/*
 * Shows a bottom popup listing the given goods in a vertical RecyclerView backed by GoodsAdapter,
 * with 10dp spacing between rows. Tapping a row opens that item's goods detail page using its
 * goodsId and actId. The list is wired up in onCreate, and the popup is capped at half the screen
 * height and the full screen width.
 */
package module.video.detail

import android.app.Activity
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.core.BottomPopupView

import kotlinx.android.synthetic.main.video_popup_goods.view.*

import module.common.data.entiry.Goods
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.LinearSpaceDecoration
import module.video.R

/**
 * 视频弹出商品列表
 */
class GoodsPopupView(context: Context, val goodsList: MutableList<Goods>?) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.video_popup_goods

    override fun onCreate() {
        super.onCreate()
        contentRV.layoutManager = LinearLayoutManager(context)
        val goodsAdapter = GoodsAdapter(goodsList)
        contentRV.adapter = goodsAdapter

        val decoration = LinearSpaceDecoration(goodsAdapter, DensityUtil.dip2px(context, 10.0f))
        decoration.setDrawHeader(true)
        contentRV.addItemDecoration(decoration)
        goodsAdapter.setOnItemClickListener { _, _, position ->
            val item = goodsAdapter.getItem(position)
            ARouterHelper.toGoodsDetail(context,item.goodsId,item.actId)
        }
    }

    override fun getMaxHeight(): Int {
        // The cast means the popup must be built with an Activity context; any other Context
        // throws ClassCastException here.
        return DensityUtil.getScreenHeight(context as Activity)/2
    }

    override fun getMaxWidth(): Int {
        return DensityUtil.getScreenWidth(context as Activity)
    }
}
