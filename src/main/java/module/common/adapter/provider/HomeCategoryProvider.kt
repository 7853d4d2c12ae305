/*
 * Binds the home page's shortcut row: a four-column grid of icon-and-label cells filled from the
 * entity's category list, where a tap on one of the first four cells opens a fixed screen or goods
 * list. The provider serves entities of the HOME_CATEGORY type and inflates
 * provider_home_category. On the first bind of a row view, convert builds the inner grid and its
 * adapter. On later binds it reuses that adapter, swaps in the new data and attaches the click
 * listener again.
 */
package module.common.adapter.provider

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R
import module.common.adapter.AdapterType
import module.common.adapter.entity.AdapterEntity
import module.common.data.entiry.GoodsCategory
import module.common.type.GoodsListType
import module.common.utils.ARouterHelper

class HomeCategoryProvider : BaseItemProvider<AdapterEntity>() {

    override val itemViewType get() = AdapterType.HOME_CATEGORY.ordinal

    override val layoutId get() = R.layout.provider_home_category

    override fun convert(helper: BaseViewHolder, item: AdapterEntity) {
        val recyclerView = helper.getView<RecyclerView>(R.id.categoryRV)
        var categoryAdapter: CategoryAdapter? = null
        // A null adapter marks a freshly inflated row view. A recycled view keeps the adapter from
        // its first bind, so the layout manager and the cache size are set only once.
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            recyclerView.setItemViewCacheSize(4)
            categoryAdapter = CategoryAdapter(item.categoryList)
            recyclerView.adapter = categoryAdapter
        } else {
            categoryAdapter = recyclerView.adapter as CategoryAdapter
            categoryAdapter.setNewData(item.categoryList)
        }
        // The destination depends only on the tapped position, not on the category shown there, so
        // reordering categoryList changes what each icon shows but not where it leads; positions 4
        // and up do nothing.
        categoryAdapter?.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> ARouterHelper.openPath(context, "/goods/GoodsCategoriesActivity")
                1 -> ARouterHelper.openPath(context, "/RFQ/ReleaseActivity")
                2 -> ARouterHelper.toCategoryGoodsList(context, GoodsListType.LOW_PRICE.value)
                3 -> ARouterHelper.toCategoryGoodsList(context, GoodsListType.GROUP_BUYING.value)
                else -> {
                }
            }
        }
    }

    class CategoryAdapter(list: MutableList<GoodsCategory>?) :
        BaseQuickAdapter<GoodsCategory, BaseViewHolder>(R.layout.item_home_category, list),
        LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: GoodsCategory) {
            holder.setImageResource(R.id.imageView, item.resourceId)
                .setText(R.id.contentTV, item.cateName)
        }
    }
}
