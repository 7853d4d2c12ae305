/*
 * Builds a landing screen for one venue from the "entity" banner and "nickname" arguments: a
 * banner image, optional live and video rows, and a tabbed pager of goods categories. initView
 * sets up a transparent action bar whose opacity follows how far the app bar has collapsed.
 * initData starts three independent requests. The category reply is first broadcast on EventBus
 * and then handed back to the presenter, whose result wires up the ViewPager and tab strip. Live
 * and video rows are appended to contentLL only when their lists are non-empty, in whatever order
 * the replies arrive.
 */
package module.activiy.child

import android.app.Activity
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import module.activity.R
import module.activity.child.home.ChildGoodsPagerAdapter
import module.activity.child.home.ChildHomeIndexContract
import module.activity.child.home.ChildHomeIndexPresenter
import module.activity.child.home.header.ChildLiveHeader
import module.activity.child.home.header.ChildVideoHeader
import module.activity.index.header.BannerHeader
import module.common.base.BaseFragment
import module.common.data.DataResult
import module.common.data.entiry.Banner
import module.common.data.entiry.GoodsCategory
import module.common.data.entiry.GoodsVideo
import module.common.data.entiry.Live
import module.common.event.MessageEvent
import module.common.utils.DensityUtil
import module.common.utils.IconUtils
import module.common.utils.StatusBarUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * 儿童家庭馆首页
 */
class ChildHomeIndexFragment :
    BaseFragment<ChildHomeIndexPresenter>(),
    ChildHomeIndexContract.View {

    var banner: Banner? = null
    var meetingPlaceName: String? = null

    var liveHeader: ChildLiveHeader? = null
    var videoHeader: ChildVideoHeader? = null

    override fun getLayoutView() = R.layout.activity_fragment_main_base_index

    override fun setPresenter() = ChildHomeIndexPresenter(context, this)

    override fun initView() {
        // banner is set here and read again in initData, so initData sees it only if it runs after
        // initView.
        banner = arguments?.getParcelable("entity")
        meetingPlaceName = arguments?.getString("nickname")
        requireView().findViewById<ActionBarView>(R.id.actionBarV).apply {
            setTitle(meetingPlaceName)

        }

        val backIB = requireView().findViewById<ImageButton>(R.id.back2IB)
        // The separate back button is tinted white and pushed below the status bar so it sits over
        // the banner image.
        IconUtils.setColor(backIB, resources.getColor(R.color.cl_ffffff))
        StatusBarUtils.setMarginStatusBarHeight(activity, requireView().findViewById(R.id.back2IB))

        requireView().findViewById<ActionBarView>(R.id.actionBarV).setData(
            activity as Activity,
            StringUtils.packNull(meetingPlaceName)
        )

        // The bar starts fully transparent over a solid background and is faded in by the offset
        // listener; its own back image is hidden because back2IB does that job.
        requireView().findViewById<ActionBarView>(R.id.actionBarV).setBackgroundColor(resources.getColor(R.color.cl_87d6e3))
        requireView().findViewById<ActionBarView>(R.id.actionBarV).alpha = 0f

        requireView().findViewById<ActionBarView>(R.id.actionBarV).hideImageBack(true)
        // The collapsed header keeps 48dp plus the status bar height visible, which leaves room
        // for the action bar.
        requireView().findViewById<LinearLayout>(R.id.appBarHeaderLL).minimumHeight = DensityUtil.dip2px(activity, 48f) + StatusBarUtils.getStatusHeight(activity)

        setupListener()
    }

    private fun setupListener() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Opacity is scroll distance divided by bar height, clamped to 0..1: a 150px bar
                // at offset -75 gives 0.5, and at -300 gives 2, clamped to 1.
                var alpha = abs(verticalOffset) * 1.0f / requireView().findViewById<ActionBarView>(R.id.actionBarV).height
                alpha = if (alpha > 1) 1f else if (alpha <= 0) 0f else alpha
                requireView().findViewById<ActionBarView>(R.id.actionBarV).alpha = alpha
            }
        })
        requireView().findViewById<ImageButton>(R.id.back2IB).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun initData() {
        requireView().findViewById<BannerHeader>(R.id.bannerHeader).setData(banner?.imgUrl)
        // The category request uses only cateId, while the live and video requests also pass the
        // type code and activity id.
        mPresenter.getChildMeetingPlaceCategories(banner?.cateId)
        mPresenter.getLiveData(
            banner?.bannerTypeCode,
            banner?.actId,
            banner?.cateId
        )
        mPresenter.getVideoData(
            banner?.bannerTypeCode,
            banner?.actId,
            banner?.cateId
        )
    }

    override fun getChildMeetingPlaceCategoriesSuccess(categoryList: MutableList<GoodsCategory>?) {

        // The category list, null included, is wrapped in a DataResult and posted as the obj of a
        // MessageEvent with code 61 before the local pager is built; this@run refers to that
        // DataResult.
        DataResult<MutableList<GoodsCategory>>().apply {
            t = categoryList
        }.run {
            MessageEvent(61).apply {
                obj = this@run
            }.run {
                EventBus.getDefault().post(this)

            }
        }

        // The presenter turns the list into pages and titles and answers through
        // getGoodsCategoryDataResult.
        mPresenter.getGoodsCategoryData(categoryList)
    }

    override fun getGoodsCategoryDataResult(
        goodsCategoryList: MutableList<GoodsCategory>,
        titles: Array<String>
    ) {
        requireView().findViewById<ViewPager>(R.id.goodsVP).adapter = ChildGoodsPagerAdapter(childFragmentManager, goodsCategoryList, banner)
        // The limit equals the tab count, so every category page is kept alive once created
        // instead of being destroyed when swiped away.
        requireView().findViewById<ViewPager>(R.id.goodsVP).offscreenPageLimit = titles.size
        // The titles are paired with the adapter's pages by position, so both arrays must have the
        // same order and length.
        requireView().findViewById<SlidingTabLayout>(R.id.goodsSTL).setViewPager(requireView().findViewById(R.id.goodsVP), titles)

    }

    override fun getVideoDataSuccess(videoList: MutableList<GoodsVideo>?) {
        if (!videoList.isNullOrEmpty()) {
            // Each successful reply adds a new header at the end of contentLL, so a repeated call
            // adds a second row.
            videoHeader = ChildVideoHeader(context!!)
            requireView().findViewById<LinearLayout>(R.id.contentLL).addView(videoHeader)
            videoHeader?.setData(videoList)
        }
    }

    override fun getVideoDataFail(message: String?) {
        ToastUtils.setMessage(context, message)
    }

    override fun getLiveDataSuccess(liveList: MutableList<Live>?) {
        if (!liveList.isNullOrEmpty()) {
            liveHeader = ChildLiveHeader(context!!)
            requireView().findViewById<LinearLayout>(R.id.contentLL).addView(liveHeader)
            liveHeader?.setData(liveList)
        }
    }

    /**
     * Live failures are dropped silently, while video failures show a toast.
     */
    override fun getLiveDataFail(message: String?) {}
}
