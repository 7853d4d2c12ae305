/*
 * Binds the home category strip: a horizontal RecyclerView of square category tiles built from
 * item.categoryList. Tapping a tile opens a goods search filtered by that category. A fresh holder
 * gets a CategoryAdapter created with a computed tile size; later binds only give it new data.
 * Each bind replaces the adapter's click listener.
 */
package module.common.adapter.provider

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R
import module.common.adapter.AdapterType
import module.common.adapter.entity.AdapterEntity
import module.common.data.entiry.GoodsCategory
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.ImageLoadHelper
import module.common.utils.LogUtils
import module.common.view.LinearSpaceDecoration

/**
 * Description:首页分类
 */
class GoodsCategoryProvider : BaseItemProvider<AdapterEntity>() {

    override val itemViewType: Int
        get() = AdapterType.GOODS_CATEGORY.ordinal

    override val layoutId: Int
        get() = R.layout.item_category_recyclerview

    override fun convert(helper: BaseViewHolder, item: AdapterEntity) {
        // With no categories, the row keeps whatever the holder last showed.
        if (item.categoryList == null) {
            return
        }
        val contentRV: RecyclerView = helper.getView(R.id.contentRV)
        var contentAdapter: CategoryAdapter? = null
        if (contentRV.adapter == null) {
            contentRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                    false)
            contentRV.setItemViewCacheSize(50)//初始缓存视图数
            val spaceH = DensityUtil.dip2px(context, 40f)
            // Five 40dp gaps are spread across four tiles, then half a gap is taken off each tile.
            // For example, a 1080px screen with 120px gaps gives (1080 - 600) / 4 - 60 = 60px.
            val imageSize = (DensityUtil.getScreenWidth(context as Activity) - spaceH * 5) / 4 - spaceH / 2
            contentAdapter = CategoryAdapter(imageSize, item.categoryList)
            contentRV.adapter = contentAdapter
            contentRV.addItemDecoration(LinearSpaceDecoration(contentAdapter, spaceH,0))
        } else {
            contentAdapter = contentRV.adapter as CategoryAdapter
            contentAdapter.setNewData(item.categoryList)
        }
        //列表点击
        contentAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val category = contentAdapter.getItem(position)
                // The search route takes a list of category ids, so the single tapped id is
                // wrapped in a list; no keyword is passed.
                val categories  = ArrayList<String>()
                categories.add(category.id)
                ARouterHelper.toSearchGoodsResult(context, null, categories)
            }
        })

    }

    /**
     * Binds each category to a square image frame, an image and a name. imageSize is fixed when
     * the adapter is built, so later setNewData calls keep the first computed size.
     */
    internal class CategoryAdapter(val imageSize:Int, list: MutableList<GoodsCategory>?) :
            BaseQuickAdapter<GoodsCategory, BaseViewHolder>(R.layout.item_goods_category, list), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: GoodsCategory) {
            val imageCV = holder.getView<FrameLayout>(R.id.imageCV)
            val params = imageCV.layoutParams
            // The frame is resized and laid out again only when its width differs, so recycled
            // views already at the target size skip a layout pass.
            if (params.width != imageSize) {
                LogUtils.i("imageSize="+DensityUtil.px2dip(context,imageSize))
                params.width = imageSize
                params.height = imageSize
                imageCV.requestLayout()
            }
            val imageV = holder.getView<ImageView>(R.id.imageView)
            ImageLoadHelper.loadFitCenter(imageV, item.cateUrl)
            holder.setText(R.id.contentTV, item.cateName)
        }

    }


}
