/*
 * Hosts a live-area screen with a collapsing banner header, a back button and an action bar that
 * fades in as the header collapses, above tabbed pages of goods categories. The title and the
 * category list arrive as message events rather than arguments. The list is handed to the
 * presenter together with the banner. The presenter calls back getGoodsCategoryDataResult with the
 * categories and tab titles, which builds the pager and tab strip.
 */
package module.activity.index.live

import android.app.Activity

import kotlinx.android.synthetic.main.activity_fragment_main_base_index.*

import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

import module.activity.R
import module.common.base.BaseFragment
import module.common.data.DataResult
import module.common.data.entiry.Banner
import module.common.data.entiry.GoodsCategory
import module.common.event.MessageEvent
import module.common.utils.DensityUtil
import module.common.utils.IconUtils
import module.common.utils.StatusBarUtils

class LiveIndexFragment : BaseFragment<LiveIndexPresenter>(), LiveIndexContract.View {

    var banner: Banner? = null
    var title: String? = null

    override fun disposeMessageEvent(messageEvent: MessageEvent?) {
        super.disposeMessageEvent(messageEvent)
        // Type 57 must carry a String or null and type 58 a DataResult of GoodsCategory list. Any
        // other payload makes these casts throw.
        if (messageEvent?.type == 57) {
            title = messageEvent.obj as String?
            actionBarV.setTitle(title)
        } else if (messageEvent?.type == 58) {
            val result = messageEvent.obj as DataResult<MutableList<GoodsCategory>>
            // The banner passed here is whatever initData has read by then, and it is null if this
            // event comes first.
            mPresenter.getGoodsCategoryData(result.t, banner)
        }
    }

    override fun getLayoutView() = R.layout.activity_fragment_main_base_index

    override fun setPresenter() = LiveIndexPresenter(context, this)

    override fun initView() {
        appBarHeaderLL.minimumHeight = DensityUtil.dip2px(activity, 48f) + StatusBarUtils.getStatusHeight(activity)
        IconUtils.setColor(back2IB, resources.getColor(R.color.cl_ffffff))
        StatusBarUtils.setMarginStatusBarHeight(activity, back2IB)
        actionBarV.setData(activity as Activity, "")
        actionBarV.setBackgroundColor(resources.getColor(R.color.cl_87d6e3))
        actionBarV.alpha = 0f
        actionBarV.hideImageBack(true)

        setupListener()
    }

    private fun setupListener() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset -> // 注意这里是verticalOffset,而不是scrollY或dy
            var alpha = abs(verticalOffset) * 1.0f / actionBarV.height
            alpha = if (alpha > 1) 1.0f else if (alpha <= 0) 0f else alpha
            actionBarV.alpha = alpha
        })

        back2IB.setOnClickListener { activity?.onBackPressed() }
    }

    override fun initData() {
        banner = arguments?.getParcelable("entity")

        // The title is still null here unless a type 57 event came earlier; a later event sets it
        // again.
        actionBarV.setTitle(title)
        bannerHeader.setData(banner?.imgUrl)
    }

    override fun getGoodsCategoryDataResult(
        goodsCategoryList: MutableList<GoodsCategory>,
        titles: Array<String>
    ) {
        goodsVP.adapter =
            LivePagerAdapter(childFragmentManager, goodsCategoryList, arguments)
        // This keeps every category page alive rather than rebuilding off-screen ones.
        goodsVP.offscreenPageLimit = titles.size
        goodsSTL.setViewPager(goodsVP, titles)
    }

}
