/*
 * Shows one meeting-place activity page: a banner, a collapsing app bar whose action bar fades in
 * while it scrolls, a stack of headers in contentLL and a tabbed pager of goods categories.
 * initView reads the Banner and the place type from the arguments and, only for the main place,
 * adds the category and intro headers. initData then starts four presenter requests. Their
 * callbacks fill those headers, append live and video headers when data exists, and chain the
 * category list into the goods pager.
 */
package module.activity.index.home

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import module.activity.MeetingPlaceType
import module.activity.R
import module.activity.index.header.BannerHeader
import module.activity.index.home.header.ActivityIntroHeader
import module.activity.index.home.header.LiveHeader
import module.activity.index.home.header.MeetingPlaceCategoryHeader
import module.activity.index.home.header.VideoHeader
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

class HomeIndexFragment:BaseFragment<HomeIndexPresenter>(),HomeIndexContract.View{
    /**
     * These stay null until created; the category and intro headers exist only for the main
     * meeting place, so the callbacks reach them through ?. and do nothing for other places.
     */
    var categoryHeader:MeetingPlaceCategoryHeader?=null
    var activityHeader:ActivityIntroHeader?=null
    var liveHeader:LiveHeader?=null
    var videoHeader:VideoHeader?=null
    var banner:Banner?=null
    /**
     * Holds an enum ordinal, not the enum value, so it is compared against MP_MAIN.ordinal.
     */
    var meetingPlaceType:Int?=MeetingPlaceType.MP_MAIN.ordinal
    var meetingPlaceName:String?=null

    override fun getLayoutView(): Int {
        return R.layout.activity_fragment_main_base_index
    }

    override fun initView() {
        banner=arguments?.getParcelable("entity")
        // Without arguments the ?. call gives null, which replaces the MP_MAIN default, and the
        // check below then adds no headers.
        meetingPlaceType=arguments?.getInt("type",MeetingPlaceType.MP_MAIN.ordinal)
        meetingPlaceName=arguments?.getString("nickname")
        IconUtils.setColor(requireView().findViewById<ImageButton>(R.id.back2IB),resources.getColor(R.color.cl_ffffff))
        StatusBarUtils.setMarginStatusBarHeight(activity,requireView().findViewById<ImageButton>(R.id.back2IB))
        requireView().findViewById<ActionBarView>(R.id.actionBarV).setData(activity as Activity,StringUtils.packNull(meetingPlaceName))
        requireView().findViewById<ActionBarView>(R.id.actionBarV).setBackgroundColor(resources.getColor(R.color.cl_87d6e3))
        // The action bar starts fully transparent; the offset listener raises its alpha as the app
        // bar collapses.
        requireView().findViewById<ActionBarView>(R.id.actionBarV).alpha=0f
        requireView().findViewById<ActionBarView>(R.id.actionBarV).hideImageBack(true)
        // The minimum height is 48dp plus the status bar height, so the collapsed app bar still
        // leaves room for the action bar below the status bar.
        requireView().findViewById<LinearLayout>(R.id.appBarHeaderLL).minimumHeight=DensityUtil.dip2px(activity,48f)+ StatusBarUtils.getStatusHeight(activity)
        // Headers stack in the order they are added: category, then intro, and the live and video
        // headers are appended after them when their data arrives.
        if (meetingPlaceType!=null&&meetingPlaceType==MeetingPlaceType.MP_MAIN.ordinal){
            categoryHeader=MeetingPlaceCategoryHeader(context!!,banner)
            requireView().findViewById<LinearLayout>(R.id.contentLL).addView(categoryHeader)
            activityHeader=ActivityIntroHeader(context!!)
            requireView().findViewById<LinearLayout>(R.id.contentLL).addView(activityHeader)
        }
        setupListener()
    }

    private fun setupListener() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object:AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset is zero or negative while collapsing, so its absolute value is
                // the collapsed distance; for example, offset -72 with a 144px action bar gives
                // alpha 0.5, and -200 gives 1.39, which is clamped to 1.
                var offset=Math.abs(verticalOffset).toFloat()
                var progress=offset*1f/requireView().findViewById<ActionBarView>(R.id.actionBarV).height
                progress=if (progress>1){
                    1f
                }else if (progress<=0){
                    0f
                }else{
                    progress
                }
                requireView().findViewById<ActionBarView>(R.id.actionBarV).alpha=progress
            }
        })
        requireView().findViewById<ImageButton>(R.id.back2IB).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }
        })
    }

    override fun initData() {
        // With a null banner, every id below is passed to the presenter as null.
        requireView().findViewById<BannerHeader>(R.id.bannerHeader).setData(banner?.imgUrl)
        // Each request reports back through its matching View callback below rather than returning
        // a value here.
        mPresenter.getActivityCategories(banner?.actId)
        mPresenter.getActivityInfo(banner?.actId)
        mPresenter.getLiveData(banner?.bannerTypeCode,banner?.actId,banner?.cateId)
        mPresenter.getVideoData(banner?.bannerTypeCode,banner?.actId,banner?.cateId)
    }

    override fun getActivityCategoriesSuccess(categoryList: MutableList<GoodsCategory>?) {
        categoryHeader?.setData(categoryList)
        // Event 58 publishes the category list, wrapped in a DataResult, to other EventBus
        // subscribers before the goods pager is requested.
        EventBus.getDefault().post(MessageEvent(58).apply { obj=DataResult<MutableList<GoodsCategory>?>().apply { t=categoryList } })
        // The goods categories are derived from this category list, and the result arrives in
        // getGoodsCategoryDataResult.
        mPresenter.getGoodsCategoryData(categoryList)
    }

    override fun getActivityInfoFail(message: String?) {
        ToastUtils.setMessage(context,message)
    }

    override fun getActivityInfoSuccess(live: Live?) {
        // The title is not set here directly; it travels as event 57 and is applied in
        // disposeMessageEvent.
        updateActionBarTitle(live?.actName)
        activityHeader?.setData(live)
    }

    private fun updateActionBarTitle(title:String?){
        EventBus.getDefault().post(MessageEvent(57).apply { obj=title })
    }

    override fun getGoodsCategoryDataResult(goodsCategoryList: MutableList<GoodsCategory>,titles:Array<String>) {
        // A fresh adapter replaces any earlier one, and every page receives the same banner.
        requireView().findViewById<ViewPager>(R.id.goodsVP).adapter=GoodsPagerAdapter(childFragmentManager,goodsCategoryList,banner)
        // The limit equals the tab count, so all category pages stay alive; with 5 titles, up to 5
        // pages are kept on each side of the current one.
        requireView().findViewById<ViewPager>(R.id.goodsVP).offscreenPageLimit=titles.size
        // Tabs take their labels from titles in order, so titles[i] labels the page built from
        // goodsCategoryList[i].
        requireView().findViewById<SlidingTabLayout>(R.id.goodsSTL).setViewPager(requireView().findViewById<ViewPager>(R.id.goodsVP),titles)
    }

    override fun setPresenter(): HomeIndexPresenter {
        return HomeIndexPresenter(context,this)
    }

    override fun getLiveDataSuccess(liveList: MutableList<Live>?) {
        // A null or empty list adds no header; otherwise a new LiveHeader is appended to the end
        // of contentLL.
        if (!liveList.isNullOrEmpty()){
            liveHeader= LiveHeader(context!!)
            requireView().findViewById<LinearLayout>(R.id.contentLL).addView(liveHeader)
            liveHeader?.setData(liveList)
        }
    }

    /**
     * A live-data failure shows no message and adds no header.
     */
    override fun getLiveDataFail(message: String?) {

    }

    override fun getVideoDataSuccess(videoList: MutableList<GoodsVideo>?) {
        if (!videoList.isNullOrEmpty()){
            videoHeader= VideoHeader(context!!)
            requireView().findViewById<LinearLayout>(R.id.contentLL).addView(videoHeader)
            videoHeader?.setData(videoList)
        }
    }

    override fun getVideoDataFail(message: String?) {
        ToastUtils.setMessage(context,message)
    }

    /**
     * Only event 57 is handled here, setting the action bar title from obj; other events go only
     * to the superclass.
     */
    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // obj is the title String, or null when the activity has no name.
        if (event!=null&&event.type==57){
            requireView().findViewById<ActionBarView>(R.id.actionBarV).setTitle(StringUtils.packNull(event.obj as String?))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the intro header gets lifecycle calls; for non-main places it is null and these
        // calls are skipped.
        activityHeader?.destroy()
    }

    override fun onPause() {
        // The header is paused before the fragment's own onPause runs, and resumed before its
        // onResume below.
        activityHeader?.pause()
        super.onPause()
    }

    override fun onResume() {
        activityHeader?.resume()
        super.onResume()
    }
}
