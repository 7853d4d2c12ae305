/*
 * Shows a goods item's HTML detail in a WebView inside a pull-to-refresh layout, and relays pull
 * gestures to the rest of the app through EventBus. Content arrives as a MessageEvent of type 53,
 * which disposeMessageEvent stores in mGoods before loading its detail HTML. Pulling down or up
 * reloads nothing here. Instead, after 100 ms the gesture is closed and a type-54 event is posted,
 * with obj 0 for a pull-down and 2 for a pull-up, so other receivers do the work.
 */
package module.goods.detail.index.information

import android.app.Activity
import android.webkit.WebSettings
import android.widget.FrameLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.goods_fragment_detail_info.*
import module.common.base.BaseFragment
import module.common.data.entiry.Goods
import module.common.event.MessageEvent
import module.common.utils.DensityUtil
import module.common.utils.StatusBarUtils
import module.common.utils.StringUtils
import module.goods.R
import org.greenrobot.eventbus.EventBus

class DetailIndexInfoFragment : BaseFragment<DetailIndexInfoPresenter>(), DetailIndexInfoContract.View {

    /**
     * The last Goods received through a type-53 event; it stays null until the first one arrives.
     */
    var mGoods: Goods? = null

    override fun setPresenter(): DetailIndexInfoPresenter {
        return DetailIndexInfoPresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_fragment_detail_info
    }

    override fun initView() {
        // The cast requires srl's parent to be a FrameLayout, or it throws ClassCastException. The
        // top margin is 94 dp, converted to pixels by DensityUtil, plus the status-bar height, so
        // the layout starts below that band.
        val lp = srl.layoutParams as FrameLayout.LayoutParams
        lp.topMargin = DensityUtil.dip2px(context!!, 94F) + StatusBarUtils.getStatusHeight(activity as Activity?)

        // These ClassicsHeader texts are static fields. They apply to every ClassicsHeader built
        // afterwards in the process, so they must be set before the header is constructed below.
        ClassicsHeader.REFRESH_HEADER_PULLING = resources.getString(com.module.web.R.string.web_footer_pulling)
        ClassicsHeader.REFRESH_HEADER_RELEASE = resources.getString(com.module.web.R.string.web_footer_release)
        ClassicsHeader.REFRESH_HEADER_REFRESHING = resources.getString(com.module.web.R.string.web_footer_loading)
        ClassicsHeader.REFRESH_HEADER_LOADING = resources.getString(com.module.web.R.string.web_footer_loading)
        ClassicsHeader.REFRESH_HEADER_FINISH = resources.getString(com.module.web.R.string.web_footer_loading_finish)
        ClassicsHeader.REFRESH_HEADER_FAILED = resources.getString(com.module.web.R.string.web_footer_loading)
        val header = ClassicsHeader(context)
        // Hides the last-refresh time line in the header.
        header.setEnableLastTime(false)
        srl.setRefreshHeader(header)

        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The no-argument Handler binds to the calling thread's looper. The runnable
                // therefore runs on the thread that delivered onRefresh, 100 ms later.
                android.os.Handler().postDelayed(Runnable {
                    srl.finishRefresh()
                    val message = MessageEvent(54)
                    message.obj = 0
                    EventBus.getDefault().post(message)
                }, 100)
            }
        })


        // The same static rule applies: the footer texts must be assigned before the
        // ClassicsFooter is constructed.
        ClassicsFooter.REFRESH_FOOTER_PULLING = resources.getString(R.string.goods_footer_pulling)
        ClassicsFooter.REFRESH_FOOTER_RELEASE = resources.getString(R.string.goods_footer_release)
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.goods_footer_loading)
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.goods_footer_loading)
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.goods_footer_finish)
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.goods_footer_failed)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.goods_footer_nothing)
        val footer = ClassicsFooter(context)
        srl.setRefreshFooter(footer)
        // With auto load-more off, onLoadMore fires only on an explicit pull-up, not on merely
        // reaching the bottom.
        srl.setEnableAutoLoadMore(false)
        srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                android.os.Handler().postDelayed(Runnable {
                    srl.finishLoadMore()
                    val message = MessageEvent(54)
                    message.obj = 2
                    EventBus.getDefault().post(message)
                }, 100)
            }
        })


        // JavaScript is enabled. A wide viewport with overview mode scales the page to the screen
        // width, and zoom works by pinch and by on-screen controls.
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = true
    }



    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // The null check comes after super, so the base class still sees null events.
        if (event == null) return
        //商品详情切换
        if (event.type == 53) {
            // The cast throws if obj is null or not a Goods, so a type-53 sender must always
            // attach a Goods.
            mGoods = event.obj as Goods
            // The base URL is null. goodsDetail may be null and goes through StringUtils.packNull
            // before loading.
            webView.loadDataWithBaseURL(null, StringUtils.packNull(mGoods?.goodsDetail), "text/html", "UTF-8", null)
        }
    }

    override fun isAlone(): Boolean { return true }
    /**
     * Nothing loads here, because the content comes only from type-53 events.
     */
    override fun initData() {}
}
