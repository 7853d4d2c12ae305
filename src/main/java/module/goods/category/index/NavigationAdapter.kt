/*
 * Binds one row per category: picture, name, and an arrow turned 180 degrees while the item's
 * isUnfold flag is set, which also makes the child link visible. The link's label and click both
 * depend on the select-mode flag. In select mode a click posts a MessageEvent with code 41
 * carrying the category on the default EventBus; otherwise it opens the goods search result with
 * no keyword, filtered to that single category id.
 */
package module.goods.category.index

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.GoodsCategory
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.goods.R

import org.greenrobot.eventbus.EventBus

/**
 * 导航模式类目集合适配器: one row per child category; an unfolded row offers its goods (or, in
 * select mode, picks the category with event 41).
 */
class NavigationAdapter(list: MutableList<GoodsCategory>) :
    BaseQuickAdapter<GoodsCategory, BaseViewHolder>(R.layout.goods_item_navigation, list) {
    /**
     * Read only at bind time, so changing it affects rows bound afterwards unless the list is
     * notified.
     */
    private var selectCategoryOperation = false

    fun setSelectCategoryOperation(select: Boolean) {
        selectCategoryOperation = select
    }

    override fun convert(holder: BaseViewHolder, item: GoodsCategory) {
        ImageLoadHelper.load(holder.getView(R.id.categoryIV), item.cateUrl, R.drawable.ic_default)
        holder.setText(R.id.titleTV, StringUtils.packNull(item.cateName))
        holder.getView<ImageView>(R.id.arrowIV).rotation = if (item.isUnfold) 180F else 0F
        holder.setGone(R.id.childTV, !item.isUnfold)
        holder.setText(R.id.childTV, context.getString(
            if (selectCategoryOperation) R.string.goods_select_category else R.string.goods_look_goods, StringUtils.packNull(item.cateName)))
        holder.getView<View>(R.id.childTV).setOnClickListener {
            if (selectCategoryOperation) {
                val event = MessageEvent(41)
                event.obj = item
                EventBus.getDefault().post(event)
            } else {
                ARouterHelper.toSearchGoodsResult(context, null, arrayListOf(item.id))
            }
        }
    }
}
