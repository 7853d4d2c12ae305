/*
 * Binds the flash-sale row of a multi-type list: a countdown view plus a horizontal strip of goods
 * in a nested RecyclerView. The countdown is restarted on every bind from the first goods item's
 * activity end time. The strip's adapter, layout manager, decoration and click handler are created
 * only on the first bind of a view holder. Recycled holders keep that adapter and just replace its
 * list, so the click lambda, which reads that same adapter, keeps working.
 */
package module.common.adapter.provider

import android.app.Activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R

import module.common.adapter.AdapterType
import module.common.adapter.SeckillGoodsAdapter
import module.common.adapter.entity.AdapterEntity
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.LogUtils
import module.common.view.LinearSpaceDecoration
import module.common.view.SeckillCountDownView

class SeckillProvider : BaseItemProvider<AdapterEntity>() {

    override val itemViewType: Int get() {
        return AdapterType.SECKILL.ordinal
    }

    override val layoutId: Int get() {
        return R.layout.provider_home_seckill
    }

    override fun convert(helper: BaseViewHolder, item: AdapterEntity) {
        val goodsRV = helper.getView<RecyclerView>(R.id.goodsRV)
        val seckillCountDownV = helper.getView<SeckillCountDownView>(R.id.seckillCountDownV)

        val goodsList = item.goodsList
        // Only the first item drives the countdown. An empty or null list leaves the view
        // untouched, while a null first item or null end time makes the non-null assertion throw.
        if (goodsList?.isNotEmpty() == true) {
            val goods = goodsList[0]
            seckillCountDownV.start(goods?.actEndTime!!.toLong())
        }

        var goodsAdapter: SeckillGoodsAdapter? = null
        // Setup runs only while the nested list has no adapter, so the decoration and click
        // listener are added once per view.
        if (goodsRV.adapter == null){
            goodsAdapter = SeckillGoodsAdapter(item.goodsList)
            goodsRV.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            goodsRV.adapter = goodsAdapter
            val screenWidth = DensityUtil.getScreenWidth(context as Activity)
            val space = DensityUtil.dip2px(context,14f)
            // Fits three items and four gaps across the screen; if the screen is 1080px and space
            // comes out as 42px, each image gets (1080 - 168) / 3 = 304px.
            val imageWidth = (screenWidth - space*4)/(2+1)
            LogUtils.i("imageSize=$imageWidth")
            // imageSize is set once here and carries over to every later list set on this adapter.
            goodsAdapter.imageSize = imageWidth
            goodsRV.addItemDecoration(LinearSpaceDecoration(goodsAdapter,space,LinearLayoutManager.HORIZONTAL))
            goodsAdapter.setOnItemClickListener { adapter, view, position ->
                val goods = goodsAdapter!!.getItem(position)
                ARouterHelper.toGoodsDetail(context,goods?.goodsId,goods?.actId)
            }
        }else{
            goodsAdapter = goodsRV.adapter as SeckillGoodsAdapter
            // Replaces the data of the adapter that is already configured; layout, decoration and
            // image size from the first bind stay in place.
            goodsAdapter.setList(item.goodsList)
        }
    }
}
