/*
 * Shows one store's home page: a collapsing header, a tab pager of store fragments, and bottom
 * actions for chat, categories, inquiry and following. initView reads storeId and goodsId from the
 * intent, builds the header and pager, then wires the listeners. initData then asks the presenter
 * for the login state, the chat record and the store. Presenter callbacks fill chatId and mStore,
 * which the click handlers read later, so a tap before those results arrive passes null values on.
 * A follow tap opens a loading popup that blocks Back until hideLoadingUI clears it.
 */
package module.store.home

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.store_activity_store_home.*

import module.common.base.BaseActivity
import module.common.data.entiry.Message
import module.common.data.entiry.Store
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.LogUtils
import module.common.utils.StatusBarUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import module.store.R

import org.greenrobot.eventbus.EventBus

import kotlin.math.abs

/**
 * 商店-首页
 */
class StoreHomeActivity : BaseActivity<StoreHomePresenter>(), StoreHomeContract.View {
    /**
     * Read from the intent in initView and passed to the pager fragments, the presenter and the
     * category screen.
     */
    var storeId: String? = null

    /**
     * Optional goods id from the intent, forwarded to the chat lookup and to the inquiry screen.
     */
    var goodsId: String? = null

    /**
     * Set only by getStoreInfoResult and null until then, so the chat, category, inquiry and
     * follow actions send null store fields before it arrives.
     */
    var mStore: Store? = null
    /**
     * 聊天ID
     */
    var chatId: String? = null

    /**
     * 滚动超过此高度时显示标题
     */
    var tabShowHeight = 0

    /**
     * Non-null from a follow tap until hideLoadingUI runs; onBackPressed checks it to ignore Back
     * while the request is pending.
     */
    var loadingView: BasePopupView? = null

    override fun setPresenter(): StoreHomePresenter {
        return StoreHomePresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.store_activity_store_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        storeId = intent.getStringExtra("storeId")
        goodsId = intent.getStringExtra("goodsId")
        actionBarV.setData(this, "")
        actionBarV.run {
            hideLine()
            hideTitleView(true)
            setBackgroundColor(Color.TRANSPARENT)
        }
        storeHomeHeaderView.run {
            // Stops the header from collapsing below the height of a 48dp bar plus the status bar.
            minimumHeight = DensityUtil.dip2px(this@StoreHomeActivity, 48F) + StatusBarUtils.getStatusHeight(this@StoreHomeActivity)
        }
        val resources = resources.getStringArray(R.array.store_tabs_home)
        val pagerAdapter = HomePagerAdapter(resources.size, storeId, supportFragmentManager)
        contentVP.run {
            adapter = pagerAdapter
            // Keeping every tab offscreen means each fragment stays alive once created, so
            // switching tabs does not rebuild it.
            offscreenPageLimit = resources.size
        }

        // The titles come from the same array that set the page count, so titles and pages line up
        // one to one.
        tabSTL.setViewPager(contentVP, resources)
        //标题显示高度 = screenWidth / 2 * 1 - dp_50 - statusHeight
        tabShowHeight = ((DensityUtil.getScreenWidth(this) / 2F) * 1 - this.resources.getDimension(R.dimen.dp_50) - StatusBarUtils.getStatusHeight(this)).toInt()

        // Listeners are attached only after tabShowHeight is computed, because the offset listener
        // divides by it.
        initListener()
    }

    private fun initListener() {
        appbarLayout.run {
            addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    // verticalOffset is zero when the bar is fully expanded and grows more
                    // negative as it collapses, so its absolute value is the distance scrolled.
                    if (Math.abs(verticalOffset) >= tabShowHeight) {
                        actionBarV.hideTitleView(false)
                    } else {
                        actionBarV.hideTitleView(true)
                    }
                    // Example: a 1080px screen, a 150px dp_50 and a 72px status bar give
                    // tabShowHeight 318. An offset of -159 then gives alphaF 0.5 and alpha 127,
                    // and from -318 on the bar is opaque and the title shows.
                    var alphaF = abs(verticalOffset) * 1F / tabShowHeight
                    if (alphaF > 1) alphaF = 1F
                    actionBarV.setBackgroundColor(Color.argb((alphaF * 255).toInt(), 35, 47, 63))
                }
            })
        }

        chatCL.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // chatId stays null here until getRFQInfoSuccess has run.
                    if (isLogin) {
                        val bundle = Bundle().apply {
                            putString("id", chatId)
                            putString("nickname", mStore?.storeName)
                        }
                        ARouterHelper.openPath(this@StoreHomeActivity, "/im/SingleChatActivity", bundle)
                    } else {
                        ARouterHelper.openPath(this@StoreHomeActivity, "/user/LoginPswActivity")
                    }
                }
            })
        }

        categoryCL.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle().apply {
                        putString("storeId", storeId)
                        putString("nickname", mStore?.storeName)
                    }
                    ARouterHelper.openPath(this@StoreHomeActivity, "/store/GoodsCategoriesActivity", bundle)
                }
            })
        }

        inquiryCL.run {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (isLogin) {
                        // Passes the whole store, which may still be null, together with the goods
                        // id from the intent.
                        ARouterHelper.toStoreInquiry(this@StoreHomeActivity, mStore, goodsId)
                    } else {
                        ARouterHelper.openPath(this@StoreHomeActivity, "/user/LoginPswActivity")
                    }
                }
            })
        }

        storeHomeHeaderView.run {
            mAttentionTV.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The popup is kept so hideLoadingUI can dismiss it and onBackPressed can
                    // block Back in the meantime.
                    this@StoreHomeActivity.loadingView = XPopup.Builder(this@StoreHomeActivity).asLoading().show()
                    mPresenter.run {
                        // Sends the current isLike, or 0 when no store is loaded;
                        // updateAttentionSuccess then sets the button from the value it receives.
                        updateAttentionStatus(this@StoreHomeActivity.mStore?.merchantId, this@StoreHomeActivity.mStore?.isLike ?: 0)
                    }
                }
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The login state is stored for the chat and inquiry taps to check.
        mPresenter.getUserInfo(Consumer {
            this.isLogin = it.isLogin == 1
        })
        mPresenter.getRFQInfo(storeId, goodsId)
        mPresenter.getStoreInfo(storeId)
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // Type 2: the user logged in (e.g. from the Chat prompt), so the chat is fetched again as theirs.
        if (event?.type == 2) mPresenter.getRFQInfo(storeId, goodsId)
    }

    /**
     * Only the id is kept; it becomes the target of the chat tap.
     */
    override fun getRFQInfoSuccess(message: Message) {
        this.chatId = message.id
    }

    override fun getRFQInfoFail(message: String?) {
    }

    override fun getStoreInfoResult(store: Store?) {
        actionBarV.setTitle(StringUtils.packNull(store?.storeName))
        storeHomeHeaderView.setData(store)
        // mStore is assigned before the events below, so the 51 event can read its merchantId.
        this.mStore = store

        LogUtils.i("isLike=${mStore?.isLike}")
        MessageEvent(50).run {
            obj = store
            // Posted sticky, so subscribers that register later still receive the latest store.
            EventBus.getDefault().postSticky(this)
        }

        MessageEvent(51).run {
            obj = mStore?.merchantId
            // Posted non-sticky, so only subscribers already registered get the merchant id.
            EventBus.getDefault().post(this)
        }
    }

    override fun updateAttentionSuccess(like:Int?) {
        // A null or non-zero value sets isLike to 0 and shows the unselected button. Exactly 0
        // sets isLike to 1 and shows the selected one.
        if (like == null || like != 0) {
            mStore?.isLike = 0
            storeHomeHeaderView.mAttentionTV.text = resources.getString(R.string.dynamic_attention)
            storeHomeHeaderView.mAttentionTV.setBackgroundResource(R.drawable.store_bg_attention_unselect)
            ToastUtils.setMessage(this@StoreHomeActivity, resources.getString(R.string.store_attention_yet_cancel))
        } else {
            mStore?.isLike = 1
            ToastUtils.setMessage(this@StoreHomeActivity, resources.getString(R.string.store_attention_success))
            storeHomeHeaderView.mAttentionTV.text = resources.getString(R.string.dynamic_yet_attention)
            storeHomeHeaderView.mAttentionTV.setBackgroundResource(R.drawable.store_bg_attention_select)
        }
    }

    override fun updateAttentionFail(message: String?) {
        ToastUtils.setMessage(this@StoreHomeActivity, message)
    }

    override fun hideLoadingUI() {
        // The popup closes after a 50 ms delay, but the field is cleared at once, so Back works
        // again right away.
        loadingView?.delayDismiss(50)
        loadingView = null
    }

    override fun collectStoreSuccess() {
    }

    override fun collectStoreFail(message: String?) {
    }

    override fun onBackPressed() {
        // Back is ignored while a follow request's loading popup is being tracked.
        if (loadingView == null) {
            super.onBackPressed()
        }
    }
}
