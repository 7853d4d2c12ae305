/*
 * Builds a page with a collapsing app bar, a banner image header and a tab strip over a ViewPager
 * of category pages. Categories arrive in a message event of type 58 and are passed to the
 * presenter together with the banner. The presenter answers through getGoodsCategoryDataResult,
 * which sets up the pager and tabs. An event of type 57 sets the action bar title. The action bar
 * fades in as the app bar collapses.
 */
package module.activity.index.video

import android.app.Activity
import android.view.View

import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.activity_fragment_main_base_index.*

import module.activity.R
import module.common.base.BaseFragment
import module.common.data.DataResult
import module.common.data.entiry.Banner
import module.common.data.entiry.GoodsCategory
import module.common.event.MessageEvent
import module.common.utils.DensityUtil
import module.common.utils.IconUtils
import module.common.utils.StatusBarUtils
import module.common.view.ActionBarView

class VideoIndexFragment : BaseFragment<VideoIndexPresenter>(), VideoIndexContract.View {
    override fun setPresenter(): VideoIndexPresenter = VideoIndexPresenter(context, this)

    var banner: Banner? = null
    var title: String? = null

    /**
     * The base handling runs first. Then only types 58 and 57 are acted on, and each casts
     * event.obj to the type it expects.
     */
    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        if (event != null && event.type == 58) {
            val categoryList = (event.obj as DataResult<MutableList<GoodsCategory>>).t
            mPresenter.getGoodsCategoryData(categoryList, banner)

        } else if (event != null && event.type == 57) {
            this.title = event.obj as String?
            actionBarV.setTitle(title)
        }
    }

    override fun getLayoutView(): Int {
        return R.layout.activity_fragment_main_base_index
    }

    override fun initView() {
        // The collapsed height is the status bar plus 48dp, so the action bar stays visible below
        // the status bar.
        appBarHeaderLL.minimumHeight = StatusBarUtils.getStatusHeight(activity) + DensityUtil.dip2px(activity, 48F)
        IconUtils.setColor(back2IB, resources.getColor(R.color.cl_ffffff))
        StatusBarUtils.setMarginStatusBarHeight(activity, back2IB)
        actionBarV.setData(activity as Activity, "")
        actionBarV.setBackgroundColor(resources.getColor(R.color.cl_87d6e3))
        // Starts fully transparent; the offset listener raises the alpha as the header scrolls
        // away.
        actionBarV.alpha = 0F
        // The action bar's own back image is hidden; back2IB handles going back instead.
        actionBarV.hideImageBack(true)

        setupListener()
    }

    private fun setupListener() {
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Alpha is the scrolled distance divided by the action bar height, clamped to
                // 0..1. For example, with a height of 144px an offset of -72 gives 0.5, and -300
                // clamps to 1.
                var alpha = Math.abs(verticalOffset) * 1F / actionBarV.height
                if (alpha > 1)
                    alpha = 1F
                else if (alpha <= 0)
                    alpha = 0F
                actionBarV.alpha = alpha
            }
        })

        back2IB.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }
        })
    }

    /**
     * title is still null here unless a type 57 event came first.
     */
    override fun initData() {
        this.banner = arguments?.getParcelable("entity")

        actionBarV.setTitle(title)
        // 设置轮播图
        bannerHeader.setData(banner?.imgUrl)
    }

    /**
     * Setting the offscreen limit to the number of titles keeps every tab's fragment alive. The
     * arguments are passed on so each child gets the banner.
     */
    override fun getGoodsCategoryDataResult(goodsCategoryList: MutableList<GoodsCategory>, titles: Array<String>) {
        goodsVP.adapter = VideoPagerAdapter(this.childFragmentManager, goodsCategoryList, arguments)
        goodsVP.offscreenPageLimit = titles.size
        goodsSTL.setViewPager(goodsVP, titles)
    }

}
