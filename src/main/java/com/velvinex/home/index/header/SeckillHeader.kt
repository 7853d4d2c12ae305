/*
 * Builds a header view with a countdown, a horizontal list of goods and a see-more link. The
 * constructor inflates the layout and sizes each item so three fit across the screen with four
 * gaps. It also wires item clicks and the link to routing helpers. setData starts the countdown
 * from the first item's end time and then fills the adapter, and stopCountDown halts the
 * countdown.
 */
package com.velvinex.home.index.header

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvinex.R

import kotlinx.android.synthetic.main.header_seckill.view.*

import module.common.adapter.SeckillGoodsAdapter
import module.common.data.entiry.Goods
import module.common.type.GoodsType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.LogUtils
import module.common.view.LinearSpaceDecoration

class SeckillHeader(context: Context) : FrameLayout(context) {

    var seckillGoodsAdapter = SeckillGoodsAdapter(arrayListOf())

    init {
        LayoutInflater.from(context).inflate(R.layout.header_seckill, this)
        goodsRV.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        goodsRV.adapter = seckillGoodsAdapter

        // The context is cast to Activity, so creating this view with any other context throws
        // ClassCastException.
        var screenWidth = DensityUtil.getScreenWidth(context as Activity)//屏幕宽度
        var spaceSize = DensityUtil.dip2px(context, 14f)//间距
        // Integer math: a 1080 px width with 42 px spacing gives (1080 - 168) / 3 = 304.
        var imageSize = (screenWidth - spaceSize * 4) / 3
        LogUtils.i("imageSize=${imageSize}")

        seckillGoodsAdapter.imageSize = imageSize

        var spaceDecoration = LinearSpaceDecoration(seckillGoodsAdapter, spaceSize, 0)
        goodsRV.addItemDecoration(spaceDecoration)

        seckillGoodsAdapter.setOnItemClickListener { adapter, view, position ->
            val goodsBean = seckillGoodsAdapter.getItem(position)
            // goodsId and actId may be null here when the item lookup returns nothing.
            ARouterHelper.toGoodsDetail(context, goodsBean?.goodsId, goodsBean?.actId, GoodsType.SECKILL.value)
        }

        homeLookMoreTV.setOnClickListener {
            ARouterHelper.openPath(context, "/goods/GoodsSeckillListActivity")
        }

    }

    //设置数据
    fun setData(responseTime: String?, goodsList: MutableList<Goods>?) {
        // The countdown starts only for a non-empty list, but the adapter is updated even for null
        // or empty input.
        if (!goodsList.isNullOrEmpty()) {
            seckillCountDownV.start(goodsList[0].actEndTime.toLong())
        }
        seckillGoodsAdapter.setList(goodsList)
    }

    /**
     * Stops only the countdown view; the adapter's data is left as is.
     */
    fun stopCountDown(){
        seckillCountDownV.stopCountDown()
    }

}
