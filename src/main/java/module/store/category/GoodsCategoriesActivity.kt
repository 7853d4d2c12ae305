/*
 * Hosts a store's goods-category browser: a vertical tab list of top-level categories beside a
 * pager. The intent supplies the store id, title and a selection-mode flag. getCategoriesSuccess
 * fills the tabs and the pager from the same list, so a tab's position is also its page index. A
 * tap on a tab moves the highlight and the page together.
 */
package module.store.category

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import kotlinx.android.synthetic.main.store_activity_goods_categories.*

import module.common.base.BaseActivity
import module.common.data.entiry.GoodsCategory
import module.common.event.MessageEvent
import module.common.utils.StringUtils
import module.store.R

class GoodsCategoriesActivity : BaseActivity<CategoryPresenter>(),CategoryContract.View {
    var storeId:String?=null

    var storeName:String?=null

    /**
     * Read from the intent in initData and handed to the pager adapter along with the category
     * list.
     */
    var selectCategoryOperation : Boolean = false

    val categoryAdapter = CategoryAdapter(mutableListOf())

    /**
     * Index of the one tab whose isSelected flag is true; it starts at 0, so the first loaded
     * category is highlighted.
     */
    var selectedPosition : Int = 0

    override fun setPresenter(): CategoryPresenter {
        return CategoryPresenter(this,this)
    }

    override fun getLayoutView(): Int {
        return R.layout.store_activity_goods_categories
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        event?.let {
            // 41: a category was picked in selection mode
            if(it.type == 41){
                onBackPressed()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        intent?.apply {
            storeId = getStringExtra("storeId")
            storeName = getStringExtra("nickname")
        }
        actionBarView.setData(this, StringUtils.packNull(storeName))
        tabRV.layoutManager = LinearLayoutManager(this)
        tabRV.adapter = categoryAdapter
        (tabRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        categoryAdapter.setOnItemClickListener { _, _, position ->
            if(selectedPosition != position){
                categoryAdapter.getItem(position).isSelected=true
                categoryAdapter.notifyItemChanged(position)
                categoryAdapter.getItem(selectedPosition).isSelected = false
                categoryAdapter.notifyItemChanged(selectedPosition)
                selectedPosition = position
                contentVP.setCurrentItem(position,false)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        selectCategoryOperation = intent.getBooleanExtra("selectCategory", false)
        // storeId is filled in initView, so this call depends on initView having run before
        // initData.
        mPresenter.getCategories(storeId)
    }

    override fun getCategoriesSuccess(categoryList: MutableList<GoodsCategory>?) {
        if(categoryList.isNullOrEmpty()){
            return
        }
        categoryList[selectedPosition].isSelected = true
        //一级
        categoryAdapter.setList(categoryList)
        //构造二级
        val adapter = CategoryFragmentAdapter(supportFragmentManager,storeId,categoryList,selectCategoryOperation)
        contentVP.adapter = adapter
        // Keeps every category page alive off screen, so switching tabs does not rebuild pages.
        contentVP.offscreenPageLimit=categoryList.size
    }

    override fun getCategoriesFail(message: String?) {
    }
}
