/*
 * Shows the children of one goods category, which arrives in the "category" argument, in one of
 * two modes chosen by its id. Id "0" lays them out as a three-column grid of IndexAdapter cells;
 * any other id uses a vertical NavigationAdapter list whose rows expand and collapse on tap.
 * initView reads the arguments and sets up the RecyclerView for the chosen mode. initData asks the
 * presenter for the children of goodsCategory, and getChildCategoryResult hands the reply to the
 * adapter that the same id check picked.
 */
package module.goods.category.index

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.goods_fragment_category_index.*

import module.common.base.BaseFragment
import module.common.data.entiry.GoodsCategory
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.GsonUtils
import module.common.utils.LogUtils
import module.common.view.GridSpaceDecoration
import module.goods.R

import org.greenrobot.eventbus.EventBus

/**
 * 类目首页
 */
class IndexFragment : BaseFragment<IndexPresenter>(), IndexContract.View {
    val navigationAdapter: NavigationAdapter  = NavigationAdapter(ArrayList())//导航模式类目集合适配器
    val allAdapter: IndexAdapter = IndexAdapter(ArrayList())//全部类目集合适配器
    var selectedPosition = 0//选择的坐标
    var goodsCategory:GoodsCategory? = null//当前类目
    /**
     * Read from the "selectCategory" argument and also passed to navigationAdapter, so both modes
     * follow it.
     */
    var selectCategoryOperation: Boolean = false//是否为选择模式，true：选择；false：跳转商品搜索结果页面

    override fun setPresenter(): IndexPresenter = IndexPresenter(context, this)

    /**
     * 布局layout
     */
    override fun getLayoutView(): Int = R.layout.goods_fragment_category_index

    /**
     * 初始化
     */
    override fun initData() {
        // goodsCategory is filled from the arguments in initView; if it is still null here, the
        // presenter receives a null id.
        mPresenter.getChildCategory(goodsCategory?.id)
    }

    /**
     * 加载view
     */
    override fun initView() {
        goodsCategory = arguments?.getParcelable("category")
        // The !! throws when the fragment has no arguments at all; a missing "selectCategory" key
        // yields false.
        selectCategoryOperation = arguments?.getBoolean("selectCategory", false)!!
        navigationAdapter.setSelectCategoryOperation(selectCategoryOperation)
        LogUtils.i("goodsCategory=${GsonUtils.toJson(goodsCategory)}")

        // The "category" argument must be present, or the !! throws here.
        if ("0" == goodsCategory!!.id) {
            //全部类目
            categoryRV.layoutManager = GridLayoutManager(context, 3)
            categoryRV.adapter = allAdapter
            // Leaves 12dp gaps between the three columns, and the padding set below adds 6dp
            // around the whole grid.
            categoryRV.addItemDecoration(
                GridSpaceDecoration(
                    allAdapter,
                    DensityUtil.dip2px(context, 12F),
                    3
                )
            )
            val padding: Int = DensityUtil.dip2px(context, 6F)
            categoryRV.setPadding(padding, padding, padding, padding)
            allAdapter.animationEnable = true
            allAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            (categoryRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations=false

            // In select mode the tapped category is posted on the default EventBus as MessageEvent
            // code 41. Otherwise it opens goods search results filtered by that single category
            // id.
            allAdapter.setOnItemClickListener { _, _, position ->
                val bean = allAdapter.getItem(position)
                if (selectCategoryOperation) {
                    //选择类目事件
                    var msgEvent = MessageEvent(41)
                    msgEvent.obj = bean
                    EventBus.getDefault().post(msgEvent)
                } else {
                    var ids: ArrayList<String> = ArrayList()
                    ids.add(bean.id)
                    ARouterHelper.toSearchGoodsResult(context, null, ids)
                }
            }
        } else {
            //导航模式
            categoryRV.layoutManager = LinearLayoutManager(context)
            categoryRV.adapter = navigationAdapter
            // Caches up to 100 offscreen row views, which limits rebinding while an expanded list
            // is scrolled.
            categoryRV.setItemViewCacheSize(100)
            (categoryRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations=false

            navigationAdapter.setOnItemClickListener { _, _, position ->
                val bean = navigationAdapter.getItem(position)
                // Flips the row's expanded flag and rebinds only that row; change animations are
                // off above, so the rebind shows no cross-fade.
                bean.isUnfold = !bean.isUnfold
                navigationAdapter.notifyItemChanged(position)
            }
        }

    }

    /**
     * 根据该类目ID获取到子类目列表
     */
    override fun getChildCategoryResult(categoryList: MutableList<GoodsCategory>?) {
        // Repeats the initView mode check so the list reaches the adapter that is attached to
        // categoryRV.
        if ("0" == goodsCategory!!.id) {
            allAdapter.setList(categoryList)
        } else {
            navigationAdapter.setList(categoryList)
        }
    }

}
