/*
 * Drives a collapsing-header screen that lists goods categories as tabs of video pages. initData
 * pulls a banner and a title out of the fragment arguments. When a type-61 message event delivers
 * a category list, the list goes to the presenter with the banner, and getGoodsCategoryDataResult
 * attaches one pager page per category and links the tab strip to the pager. An AppBarLayout
 * offset listener raises the ActionBarView's alpha as the header collapses, and the back button
 * routes to the host activity's back handling.
 */
package module.activity.child.video

import android.app.Activity
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

import module.activity.R
import module.activity.index.header.BannerHeader
import module.common.base.BaseFragment
import module.common.data.DataResult
import module.common.data.entiry.Banner
import module.common.data.entiry.GoodsCategory
import module.common.event.MessageEvent
import module.common.utils.DensityUtil
import module.common.utils.IconUtils
import module.common.utils.StatusBarUtils
import module.common.view.ActionBarView

class ChildVideoIndexFragment : BaseFragment<ChildVideoIndexPresenter>(), ChildVideoIndexContract. View {

    /**
     * Remains null until initData reads "entity"; the presenter gets whichever value is present
     * when a type-61 event is handled.
     */
    var banner: Banner ?= null
    var title: String ?= null

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)

        when (event?.type) {
            // goods category data result
            61 -> {
                // The event object is assumed to be a DataResult of a goods category list; erasure
                // means only the DataResult class itself is checked by the cast.
                val dataResult: DataResult<MutableList<GoodsCategory>> = event.obj as DataResult<MutableList<GoodsCategory>>
                val goodsCategoryList = dataResult.t
                // Only passes data on; the tabs are built later, when the view's
                // getGoodsCategoryDataResult is invoked.
                mPresenter
                        .getGoodsCategoryData(goodsCategoryList as MutableList<GoodsCategory>, banner)
            }
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_fragment_main_base_index
    }

    override fun setPresenter(): ChildVideoIndexPresenter {
        return ChildVideoIndexPresenter(context, this)
    }

    override fun initView() {

        // Toolbar
        requireView().findViewById<LinearLayout>(R.id.appBarHeaderLL).minimumHeight = DensityUtil.dip2px(activity, 48f) + StatusBarUtils.getStatusHeight(activity)

        // The icon is tinted white, and the button gets a top margin of the status bar height so
        // it sits below the status bar.
        val imageButton = requireView().findViewById<ImageButton>(R.id.back2IB)
        // 设置Vector的颜色
        IconUtils.setColor(imageButton, resources.getColor(R.color.cl_ffffff))

        // 顶部状态栏的高度
        StatusBarUtils.setMarginStatusBarHeight(activity, requireView().findViewById(R.id.back2IB))

        // Alpha 0 hides the bar at first; it becomes visible only through the scroll listener
        // below. Its built-in back image is hidden with hideImageBack(true), leaving back2IB as
        // the back control.
        requireView().findViewById<ActionBarView>(R.id.actionBarV).setData(activity as Activity, "")
        requireView().findViewById<ActionBarView>(R.id.actionBarV).setBackgroundColor(resources.getColor(R.color.cl_87d6e3))
        // 一开始隐藏ActionBarView
        requireView().findViewById<ActionBarView>(R.id.actionBarV).alpha = 0f
        requireView().findViewById<ActionBarView>(R.id.actionBarV).hideImageBack(true)

        setupListener()
    }

    private fun setupListener() {
        // 滑动的时候，标题与标题栏逐渐显示出来
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // AppBarLayout reports 0 when fully expanded and increasingly negative offsets
                // while collapsing; abs turns that into a positive scrolled distance.
                val offset = abs(verticalOffset).toFloat()
                // Fraction of the bar height already scrolled, e.g. offset -36 with a 144 px bar
                // yields alpha 0.25.
                val alphaValue = offset.times(1.0f)
                        .div(requireView().findViewById<ActionBarView>(R.id.actionBarV).height)
                        .let {
                            // Bounds the alpha to 0..1, so the bar stays opaque once the scroll
                            // exceeds its height; with an unmeasured height of 0, every nonzero
                            // offset yields 1.
                            if (it > 1) {
                                1.0F
                            } else if (it <= 0){
                                0.0f
                            } else {
                                it
                            }
                        }
                requireView().findViewById<ActionBarView>(R.id.actionBarV).alpha = alphaValue
            }
        })

        // Toolbar中的返回图标
        requireView().findViewById<ImageButton>(R.id.back2IB).setOnClickListener {
            // Does nothing once the fragment has lost its activity, since activity is then null.
            activity?.onBackPressed()
        }
    }

    override fun initData() {
        // Missing keys leave these fields null, and the title and header image are then set from
        // null.
        banner = arguments?.getParcelable("entity")
        title = arguments?.getString("nickname")

        requireView().findViewById<ActionBarView>(R.id.actionBarV).setTitle(title)

        // 设置头部的默认图片
        requireView().findViewById<BannerHeader>(R.id.bannerHeader).setData(banner?.imgUrl)
    }

    override fun getGoodsCategoryDataResult(
            goodsCategoryList: MutableList<GoodsCategory>,
            titles: Array<String>
    ) {
        // Builds a fresh adapter on childFragmentManager so the page fragments belong to this
        // fragment. It hands over the whole arguments bundle, from which each page copies
        // "entity".
        requireView().findViewById<ViewPager>(R.id.goodsVP).adapter = ChildVideoPagerAdapter(childFragmentManager, list = goodsCategoryList, bundle = arguments)
        // Holds every page in memory after first creation rather than just adjacent ones, e.g. 4
        // titles keep all 4 pages resident.
        requireView().findViewById<ViewPager>(R.id.goodsVP).offscreenPageLimit = titles.size
        // The adapter has to be attached first; SlidingTabLayout expects the titles array length
        // to equal the page count.
        requireView().findViewById<SlidingTabLayout>(R.id.goodsSTL).setViewPager(requireView().findViewById<ViewPager>(R.id.goodsVP), titles)
    }
}
