/*
 * Full-screen category browser: a vertical tab list plus a ViewPager of category pages, filled
 * from CategoryPresenter.getCategories after initData reads the selectCategory extra. Unlike the
 * fragment, a click updates the highlight directly and then moves the pager. No page-change
 * listener is registered, so only clicks change the highlighted row here.
 */
package module.goods.category

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import java.util.ArrayList

import kotlinx.android.synthetic.main.goods_activity_goods_categories.*

import module.common.base.BaseActivity
import module.common.data.entiry.GoodsCategory
import module.common.event.MessageEvent
import module.goods.R

class GoodsCategoriesActivity : BaseActivity<CategoryPresenter>(), CategoryContract.View {
    var selectedPosition = 0

    val categoryAdapter =
        CategoryAdapter(ArrayList())

    /**
     * Read from the selectCategory intent extra, default false, and handed to the
     * CategoryFragmentAdapter built on success.
     */
    var selectCategoryOperation = false


    override fun setPresenter(): CategoryPresenter {
        return CategoryPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_activity_goods_categories
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        if (event != null) {
            // A MessageEvent of type 41 closes this screen through onBackPressed; other types get
            // only the base handling.
            if (event.type == 41) {
                onBackPressed()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarView.setData(this, resources.getString(R.string.all_goods))
        tabRV.layoutManager = LinearLayoutManager(this)
        tabRV.adapter = categoryAdapter
        (tabRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Marks the clicked row, clears the old one, then records the index before switching the
        // pager without animation; clicking the current row does nothing.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            if (selectedPosition != position) {
                categoryAdapter.getItem(position)!!.isSelected = true
                categoryAdapter.notifyItemChanged(position)
                categoryAdapter.getItem(selectedPosition)!!.isSelected = false
                categoryAdapter.notifyItemChanged(selectedPosition)
                selectedPosition = position
                //将点击的置为选中
                contentVP.setCurrentItem(selectedPosition, false)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must be read before getCategories, because getCategoriesSuccess passes this flag into
        // the page adapter.
        selectCategoryOperation = intent.getBooleanExtra("selectCategory", false)
        mPresenter.getCategories()
    }


    override fun getCategoriesSuccess(categoryList: MutableList<GoodsCategory>?) {
        if (!categoryList.isNullOrEmpty()) {
            // Marks the row at selectedPosition, 0 on the first load, so a tab is highlighted as
            // soon as the list appears.
            categoryList[selectedPosition].isSelected = true
            categoryAdapter.setList(categoryList)
            val categoryFragmentAdapter = CategoryFragmentAdapter(
                supportFragmentManager, categoryList, selectCategoryOperation
            )
            contentVP.adapter = categoryFragmentAdapter
            // All pages stay in memory, as in the fragment.
            contentVP.offscreenPageLimit = categoryList.size
        }
    }

    override fun getCategoriesFail(message: String?) {
    }

}
