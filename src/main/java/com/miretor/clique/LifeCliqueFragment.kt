/*
 * Shows one pager page per category, with a sliding tab strip and a filter popup for jumping
 * between categories. initData reads the arguments and asks the presenter for categories.
 * getCategoryDataSuccess stores the list, requests the tab titles and builds the pages, and
 * listToArrayResult binds the tab strip to the pager once the titles arrive. From then on,
 * currentPosition follows the selected page. The filter popup is seeded with that position and
 * answers with a type 13 event that selects the tab.
 */
package com.miretor.clique

import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.miretor.clique.category.select.CategorySelectView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.yiguo.clique.R

import module.common.base.BaseFragment
import module.common.data.entiry.CliqueCategory
import module.common.event.MessageEvent

class LifeCliqueFragment : BaseFragment<LifeCliquePresenter>(), LifeCliqueContract.View {
    //分类数据
    var categorise: List<CliqueCategory>? = null

    //媒体类型
    var mediaType: String? = null

    //单行标记，传给分类页面适配器
    var isSingleRow = true

    //当前页面下标
    var currentPosition = 0

    //城市编码
    var cityCode: String? = null

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // Type 13 is what CategorySelectView posts with the tapped grid position, so the cast
        // expects an Int and picking a category in the popup selects that tab.
        if (event != null && 13 == event.type) {
            val position = event.obj as Int
            requireView().findViewById<SlidingTabLayout>(R.id.categorySTL).currentTab = position
        } else if (event != null && 24 == event.type) {
            //城市切换
            cityCode = event.obj as String
        }
    }

    override fun setPresenter(): LifeCliquePresenter {
        return LifeCliquePresenter(activity, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.clique_fragment_life_clique
    }

    override fun initData() {
        if (arguments != null) {
            mediaType = arguments?.getString("type")
            cityCode = arguments?.getString("cityCode")
            // getBoolean returns false when the key is missing, so present arguments without
            // "isSingleRow" turn the default true into false.
            isSingleRow = arguments?.getBoolean("isSingleRow")!!
        }
        // The request runs even without arguments, in which case mediaType is still null.
        mPresenter.getCategoryData(mediaType)
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.filterTV).setOnClickListener {
            //筛选分类
            if (categorise != null) {
                XPopup.Builder(context)
                    .atView(requireView().findViewById(R.id.filterTV))
                    .hasShadowBg(true)
                    .enableDrag(false)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(
                        CategorySelectView(
                            context!!,
                            categorise!!,
                            currentPosition
                        )
                    )
                    .show()
            }
        }
    }

    override fun getCategoryDataSuccess(categoryList: List<CliqueCategory>?) {
        this.categorise = categoryList
        // A null or empty result is still stored, but no adapter is set and no titles are
        // requested, so the pager stays empty.
        if (!categoryList.isNullOrEmpty()) {
            mPresenter.listToArray(categoryList)
            //为每个分类创建页面
            requireView().findViewById<ViewPager>(R.id.categoryVP).adapter =
                CategoryFragmentAdapter(childFragmentManager, categoryList, mediaType, isSingleRow, cityCode)
            // A limit equal to the page count keeps every category page alive; with 5 categories
            // the limit is 5 and no page is destroyed while swiping.
            requireView().findViewById<ViewPager>(R.id.categoryVP).offscreenPageLimit = categoryList.size
        }
    }

    /**
     * 获取到分类标题后初始化viewpager
     */
    override fun listToArrayResult(titles: Array<String>) {
        // The titles come from the same category list as the adapter, so each tab lines up with
        // one page.
        requireView().findViewById<SlidingTabLayout>(R.id.categorySTL)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.categoryVP), titles)
        requireView().findViewById<SlidingTabLayout>(R.id.categorySTL).setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {

            }
        })

        requireView().findViewById<ViewPager>(R.id.categoryVP).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // This is the only place the index is updated, and the filter popup reads it.
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

}
