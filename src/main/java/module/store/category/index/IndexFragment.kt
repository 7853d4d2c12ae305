/*
 * Shows the child categories of one goods category as a three-column grid. Its arguments must
 * carry the parent category, the store id and the selection-mode flag before initView runs.
 * initData then asks the presenter for the children, and its reply replaces the grid contents. A
 * tap either posts a type-41 event carrying the picked category or opens the store's goods search
 * with that category's id.
 */
package module.store.category.index

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter

import module.common.base.BaseFragment
import module.common.data.entiry.GoodsCategory
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.GsonUtils
import module.common.utils.LogUtils
import module.common.view.GridSpaceDecoration
import module.store.R

import org.greenrobot.eventbus.EventBus

class IndexFragment : BaseFragment<IndexPresenter>(), IndexContract.View{
    var goodsCategory: GoodsCategory? = null
    var selectCategoryOperation :Boolean=false
    var storeId : String? = null
    val allAdapter = IndexAdapter(mutableListOf())

    override fun setPresenter(): IndexPresenter {
        return IndexPresenter(context,this)
    }

    override fun getLayoutView(): Int {
        return R.layout.store_fragment_category_index
    }

    override fun initData() {
        // goodsCategory comes from initView's argument read; if the category argument is absent, a
        // null id is passed.
        mPresenter.getChildCategory(goodsCategory?.id,storeId)
    }

    override fun initView() {
        goodsCategory = arguments?.getParcelable<GoodsCategory>("category")
        // The !! calls throw if the fragment was created without arguments; a missing or null
        // storeId becomes an empty string.
        selectCategoryOperation = arguments?.getBoolean("selectCategory", false)!!
        storeId = arguments?.getString("storeId","")!!
        //全部
        LogUtils.i("goodsCategory="+ GsonUtils.toJson(goodsCategory))
        val layoutManager = GridLayoutManager(context,3)
        requireView().findViewById<RecyclerView>(R.id.categoryRV).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.categoryRV).adapter = allAdapter
        // This gives 12 dp gaps between cells plus 6 dp padding on the list's edges; the column
        // count 3 must match the GridLayoutManager span.
        val spaceDecoration = GridSpaceDecoration(allAdapter, DensityUtil.dip2px(context,12f),3)
        requireView().findViewById<RecyclerView>(R.id.categoryRV).addItemDecoration(spaceDecoration)
        val padding = DensityUtil.dip2px(context,6f)
        requireView().findViewById<RecyclerView>(R.id.categoryRV).setPadding(padding,padding,padding,padding)
        allAdapter.animationEnable=true
        allAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        (requireView().findViewById<RecyclerView>(R.id.categoryRV).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        allAdapter.setOnItemClickListener { _, _, position ->
            allAdapter.getItem(position).let {
                //产品选择
                if(selectCategoryOperation == true){
                    EventBus.getDefault().post(MessageEvent(41).apply {
                        obj = it
                    })
                }else{
                    ARouterHelper.toStoreGoodsSearch(context!!,storeId,"",it.id)
                }
            }
        }
    }

    override fun getChildCategoryResult(categoryList: MutableList<GoodsCategory>?) {
        // Replaces rather than appends, so a repeated result does not duplicate cells.
        allAdapter.setList(categoryList)
    }
}
