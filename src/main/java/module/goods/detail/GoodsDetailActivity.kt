/*
 * Runs a goods detail screen. It reads the goods id, activity id and category from the intent,
 * then builds a tab strip over a ViewPager that cannot be swiped while the tabs are hidden. After
 * that, EventBus messages drive it: a scroll offset switches the header between a transparent
 * style and an opaque style with tabs, a Goods message fills mGoods for the share, collect,
 * inquiry and chat buttons, and an index message switches tabs. The presenter loads the login
 * state, records the browse and toggles collection, and its callbacks refresh the collect icon and
 * the loading popup.
 */
package module.goods.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.module.share.ShareEntity
import com.module.share.ShareView

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.goods_activity_goods_detail.*

import module.common.base.BaseActivity
import module.common.data.entiry.Goods
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.status.CollectStatus
import module.common.type.GoodsType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.ImmersionBarUtils
import module.common.utils.LogUtils
import module.common.utils.StatusBarUtils
import module.common.utils.ToastUtils
import module.goods.R

import org.greenrobot.eventbus.EventBus

/**
 * 商品详情
 **/
class GoodsDetailActivity : BaseActivity<GoodsDetailPresenter>(), GoodsDetailContract.View {
    /**
     * Holds the loading popup only while it is shown, so onBackPressed can check this field to
     * ignore back presses during loading.
     */
    var loadingView : BasePopupView? = null
    var mGoods: Goods? = null
    /**
     * Holds the status bar height plus 50dp in pixels. Scroll offsets at or below this value keep
     * the header transparent.
     */
    var actionBarHeight:Int=0
    var goodsId: String? = null
    var actId: String? = null
    /**
     * Holds the category from the intent, which decides whether the cart button is shown and which
     * label the main action button gets.
     */
    var goodsType:Int=GoodsType.NORMAL.value
    override fun setPresenter(): GoodsDetailPresenter = GoodsDetailPresenter(this, this)

    override fun getLayoutView(): Int = R.layout.goods_activity_goods_detail

    override fun initStatusBar() {
        ImmersionBarUtils.buildBarDark(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        goodsId = intent.getStringExtra("goodsId")
        actId=intent.getStringExtra("actId")
        goodsType = intent.getIntExtra("category",GoodsType.NORMAL.value)
        actionBarView.setData(this, "")
        actionBarView.hideLine()
        // hideActionBar only changes anything when the tab strip is visible, so this call gives
        // the header its transparent style if the layout starts with the tabs shown.
        hideActionBar()
        StatusBarUtils.setMarginStatusBarHeight(this, actionButtonLL)
        val array = resources.getStringArray(R.array.goods_tab_detail)
        // The page count comes from the tab title array, and the intent extras are passed on to
        // the adapter.
        contentVP.adapter = FragmentPageAdapter(supportFragmentManager, array.size, intent.extras)
        // Keeps every tab page alive, so switching tabs never recreates a page.
        contentVP.offscreenPageLimit=array.size
        contentVP.setNoScroll(true)
        tabSTL.setViewPager(contentVP, array)
        // For example, a 72px status bar plus 50dp at density 3 (150px) gives 222px.
        actionBarHeight=StatusBarUtils.getStatusHeight(this)+DensityUtil.dip2px(this,50f)
        initListener()
    }

    /**
     * 隐藏标题
     */
    private fun hideActionBar() {
        // The guard makes repeated calls with scroll offsets on the same side of the threshold do
        // nothing after the first.
        if (tabSTL.visibility == View.VISIBLE) {
            contentVP.setNoScroll(true)
            actionBarView.setBackImageColor(resources.getColor(R.color.cl_ffffff))
            actionBarView.setBackImageBackgroundResource(R.drawable.goods_bg_detail_button)
            actionBarView.hideTitleView(true)
            actionBarView.setBackgroundColor(Color.TRANSPARENT)
            tabSTL.visibility = View.GONE
            shareIV.setImageResource(R.drawable.goods_icon_share_white)
            shareIV.setBackgroundResource( R.drawable.goods_bg_detail_button)
            // setCollectViewStatus reads tabSTL.isShown, so it must run after the visibility
            // change to pick the icon for the new style.
            setCollectViewStatus()
            shoppingcartIV.setImageResource(R.drawable.goods_icon_shopcart_white)
            shoppingcartIV.setBackgroundResource(R.drawable.goods_bg_detail_button)
        }
    }

    /**
     * 显示标题
     */
    private fun showActionBar() {
        // isShown is also false when an ancestor is hidden, so this branch can run even if the tab
        // strip's own visibility is VISIBLE.
        if (!tabSTL.isShown) {
            contentVP.setNoScroll(false)
            actionBarView.setBackImageColor(resources.getColor(R.color.cl_232f3f))
            actionBarView.setBackImageBackgroundResource(0)
            actionBarView.hideTitleView(false)
            actionBarView.setBackgroundColor(resources.getColor(R.color.cl_ffffff))
            tabSTL.visibility = View.VISIBLE
            shareIV.setImageResource(R.drawable.goods_icon_share_black)
            shareIV.setBackgroundResource(0)
            setCollectViewStatus()
            shoppingcartIV.setImageResource(R.drawable.goods_icon_shopcart_black)
            shoppingcartIV.setBackgroundResource(0)
        }
    }

    private fun initListener() {
        // Only normal goods show the cart button. Seckill and group goods hide it.
        if(goodsType==GoodsType.NORMAL.value){
            shoppingcartIV.visibility=View.VISIBLE
            shoppingcartIV.setOnClickListener {
                ARouterHelper.openBottomToTop(this, "/shoppingcart/CartActivity")
            }
        }else{
            shoppingcartIV.visibility=View.GONE
        }

        shareIV.setOnClickListener {
            showShareView()
        }
        shoppingcartIV.setOnClickListener {
            ARouterHelper.openPath(this, "/shoppingcart/CartActivity")
        }
        collectIV.setOnClickListener {
            if (isLogin) {
                // Sends the opposite of the current state. If mGoods is null, the goods count as
                // not collected, so a collect request is sent.
                mPresenter.collectGoods(
                    if (mGoods?.isFav == CollectStatus.YET_COLLECT.ordinal)
                        CollectStatus.NOT_COLLECT.ordinal else CollectStatus.YET_COLLECT.ordinal,
                    goodsId
                )
            } else {
                ARouterHelper.openBottomToTop(this, "/user/LoginPswActivity")
            }
        }
        groupBookingTV.setOnClickListener {
            if (isLogin) {
                // Only posts a type 55 message for other subscribers. This screen takes no further
                // action itself.
                val event = MessageEvent(55)
                EventBus.getDefault().post(event)
            } else {
                ARouterHelper.openBottomToTop(this, "/user/LoginPswActivity")
            }
        }
        inquiryTV.setOnClickListener {
            if (isLogin) {
                // mGoods is still null until a type 53 message has arrived.
                ARouterHelper.toSendInquiry(this, mGoods)
            } else {
                ARouterHelper.openBottomToTop(this, "/user/LoginPswActivity")
            }
        }
        chatTV.setOnClickListener {
            if (isLogin) {
                ARouterHelper.toSingleChat(this, mGoods)
            } else {
                ARouterHelper.openBottomToTop(this, "/user/LoginPswActivity")
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Picks the main button label from the category: seckill, buy now for normal goods, or
        // group booking for any other value.
        if(goodsType == GoodsType.SECKILL.value){
            groupBookingTV.text=resources.getString(R.string.goods_seckill_now)
        }else{
            if(goodsType == GoodsType.NORMAL.value){
                groupBookingTV.text=resources.getString(R.string.goods_buy_now)
            }else{
                groupBookingTV.text=resources.getString(R.string.goods_group_booking)
            }
        }
        LogUtils.i("goodsId=$goodsId")
        // isLogin is set asynchronously when the user info arrives, and a value of 1 means the
        // user is logged in.
        mPresenter.getUserInfo(Consumer { value -> isLogin = (value as UserInfo).isLogin == 1 })
        mPresenter.addBrowseRecord(goodsId)
    }

    override fun addShoppingCartFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun addShoppingCartSuccess(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun hideLoadingView() {
        // Dismissal is delayed by 100 ms, but the field is cleared at once, so back presses work
        // again immediately.
        loadingView?.delayDismiss(100)
        loadingView=null
    }

    override fun showLoadingView() {
        loadingView = XPopup.Builder(this).asLoading().show()
    }

    override fun onBackPressed() {
        // Back presses are swallowed while a loading popup exists.
        if(loadingView==null){
            super.onBackPressed()
        }
    }

    override fun collectGoodsSuccess(collectStatus: Int, message: String) {
        // Stores the status confirmed by the presenter before choosing the toast and the icon from
        // it.
        mGoods?.isFav = collectStatus
        if (mGoods?.isFav == CollectStatus.YET_COLLECT.ordinal) {
            ToastUtils.setMessage(this, resources.getString(R.string.goods_collect_goods_success))
        } else {
            ToastUtils.setMessage(this, resources.getString(R.string.goods_yet_cancel_collect))
        }
        setCollectViewStatus()
    }

    private fun showShareView() {
        // Sharing does nothing until a Goods object has arrived through a type 53 message.
        if (mGoods == null) {
            return
        }
        // Joins the non-empty keywords, each followed by a space. For example, "a" and "c" with an
        // empty keyword2 give "a c ".
        val contentSB = StringBuilder()
        if (!mGoods?.keyword.isNullOrEmpty()) {
          contentSB.append(mGoods?.keyword).append(" ")
        }
        if (!mGoods?.keyword2.isNullOrEmpty()) {
            contentSB.append(mGoods!!.keyword2).append(" ")
        }
        if (!mGoods?.keyword3.isNullOrEmpty()) {
            contentSB.append(mGoods!!.keyword3).append(" ")
        }

        val shareEntity = ShareEntity()
        shareEntity.title = mGoods?.goodsTitle
        shareEntity.content = contentSB.toString()
        shareEntity.contentType = ShareEntity.Type.WEB
        // The share link uses id when it is present and falls back to goodsId otherwise.
        if (mGoods!!.id.isNullOrEmpty()) {
            shareEntity.url =
                "http://www.store.example/shareApp.html?goodsId=" + mGoods?.goodsId
        } else {
            shareEntity.url = "http://www.store.example/shareApp.html?goodsId=" + mGoods?.id
        }
        shareEntity.showBitmapUrl = mGoods?.goodsUrl
        XPopup.Builder(this)
            .hasShadowBg(true)
            .enableDrag(false)
            .popupAnimation(PopupAnimation.TranslateFromBottom)
            .asCustom(ShareView(this, shareEntity))
            .show()
    }

    override fun collectGoodsFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        when {
            // Type 52 carries a scroll offset in pixels that is compared against actionBarHeight.
            event?.type == 52 -> {
                val scrollY = event.obj as Int
                if (scrollY <= actionBarHeight) {
                    hideActionBar()
                } else {
                    showActionBar()
                }
            }
            event?.type == 53 -> {
                // Type 53 delivers the loaded Goods, and the collect icon is refreshed from its
                // isFav.
                mGoods = event.obj as Goods
                setCollectViewStatus()
            }
            event?.type == 54 -> {
                // Type 54 carries a tab index and moves the pager there with animation.
                contentVP.setCurrentItem(event.obj as Int, true)
            }
        }
    }


    /**
     * Shows a red icon when the goods are collected, and otherwise a black icon on the opaque
     * header or a white one on the transparent header. The round button background appears only
     * while the tabs are hidden.
     */
    private fun setCollectViewStatus() {
        if (mGoods?.isFav == CollectStatus.YET_COLLECT.ordinal) {
            collectIV.setImageResource(R.drawable.goods_icon_like_red)
            collectIV.setBackgroundResource(if(tabSTL.isShown) 0 else R.drawable.goods_bg_detail_button)
        } else {
            collectIV.setImageResource(if(tabSTL.isShown) R.drawable.goods_icon_like_black else R.drawable.goods_icon_like_white)
            collectIV.setBackgroundResource(if(tabSTL.isShown) 0 else R.drawable.goods_bg_detail_button)
        }
    }
}
