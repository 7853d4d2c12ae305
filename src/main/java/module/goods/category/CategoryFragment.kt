/*
 * Shows goods categories as a horizontal tab strip above a ViewPager of per-category pages, and
 * loads the list through CategoryPresenter when initData runs. A tab click only moves the pager.
 * The pager's onPageSelected then calls setSelectedItem, which moves the highlight and scrolls the
 * strip, so clicks and swipes go through the same path. selectedPosition is shared by that path
 * and by the first load, where it marks the first tab before the list is shown.
 */
package module.goods.category

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager

import java.util.ArrayList

import kotlinx.android.synthetic.main.goods_fragment_category.*

import module.common.base.BaseFragment
import module.common.data.entiry.GoodsCategory
import module.common.utils.StatusBarUtils
import module.common.view.LinearSpaceDecoration
import module.goods.R

class CategoryFragment : BaseFragment<CategoryPresenter>(), CategoryContract.View {
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Index of the highlighted tab; it starts at 0, so the first loaded category is marked
     * selected.
     */
    var selectedPosition = 0

    /**
     * Pixel distance from the strip's start at which the selected tab is scrolled into place, set
     * from dp_80 in initView.
     */
    var offset: Int = 0
    val categoryAdapter = CategoryAdapter(ArrayList())

    override fun setPresenter(): CategoryPresenter {
        return CategoryPresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_fragment_category
    }

    override fun initData() {
        mPresenter.getCategories()
    }

    override fun initView() {
        StatusBarUtils.setMarginStatusBarHeight(activity, commonSearchV)

        offset = resources.getDimension(R.dimen.dp_80).toInt()
        commonSearchV.setSearchBg(R.drawable.goods_bg_search)
        commonSearchV.setHitContent(resources.getString(R.string.goods_search))

        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        topRV.layoutManager = linearLayoutManager
        topRV.adapter = categoryAdapter
        val linearSpaceDecoration = LinearSpaceDecoration(
            categoryAdapter,
            resources.getDimension(R.dimen.dp_16).toInt()
        )
        linearSpaceDecoration.orientation = LinearLayoutManager.HORIZONTAL
        linearSpaceDecoration.firstLeftPadding = resources.getDimension(R.dimen.dp_16).toInt()
        topRV.addItemDecoration(linearSpaceDecoration)
        (topRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Does not touch the highlight itself; setCurrentItem fires onPageSelected, and that calls
        // setSelectedItem.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            if (selectedPosition != position) {
                //将点击的置为选中
                contentVP.setCurrentItem(position, false)
            }
        }

        contentVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                setSelectedItem(position)
            }
        })
    }

    /**
     * Marks the new tab, clears the old one, then records the index; both getItem calls use !!, so
     * position and selectedPosition must be inside the adapter's list.
     */
    private fun setSelectedItem(position: Int) {
        categoryAdapter.getItem(position)!!.isSelected = true
        categoryAdapter.notifyItemChanged(position)
        categoryAdapter.getItem(selectedPosition)!!.isSelected = false
        categoryAdapter.notifyItemChanged(selectedPosition)
        selectedPosition = position
        // Places the selected tab offset pixels from the strip's start; for example, with an
        // offset of 240 px, tab 5 is laid out 240 px in from the left edge.
        linearLayoutManager.scrollToPositionWithOffset(selectedPosition, offset)
    }

    override fun getCategoriesSuccess(categoryList: MutableList<GoodsCategory>?) {
        if (!categoryList.isNullOrEmpty()) {
            // Indexing with selectedPosition, 0 on the first load, marks the starting tab before
            // the adapter receives the list.
            categoryList[selectedPosition].isSelected = true
            categoryAdapter.setNewData(categoryList)
            // Passes false as the third argument, where the activity passes its selectCategory
            // extra.
            val refreshFragmentAdapter = CategoryFragmentAdapter(
                childFragmentManager,
                categoryList,
                false
            )
            contentVP.adapter = refreshFragmentAdapter
            // A limit equal to the page count keeps every category page alive once created while
            // the user moves between tabs.
            contentVP.offscreenPageLimit = categoryList.size
        }
    }

    /**
     * On failure the strip and pager stay empty.
     */
    override fun getCategoriesFail(message: String?) {
    }

}
