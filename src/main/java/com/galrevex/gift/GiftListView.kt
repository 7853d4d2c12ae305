/*
 * Bottom popup for choosing a gift and a quantity and sending them, driven by a GiftListPresenter
 * that reports back through the GiftListContract.View callbacks here. onCreate wires the click and
 * page listeners, then asks the presenter for the balance, the gift categories and the number
 * tabs. The category callback builds a GiftPagerAdapter and loads the first page, and each page
 * change loads that page's gifts. The send actions read the selected gift from the adapter using
 * currentPosition and post an EGiveGift on the EventBus. selectedNumber and money are filled by
 * callbacks and read later by click handlers.
 */
package com.galrevex.gift

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lxj.xpopup.core.BottomPopupView

import module.common.data.entiry.Gift
import module.common.data.entiry.Money
import module.common.event.MessageEvent
import module.common.event.entity.EGiveGift
import module.common.utils.ARouterHelper
import module.common.utils.GsonUtils
import module.common.utils.LogUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

class GiftListView(context: Context) : BottomPopupView(context), GiftListContract.View {

    val mPresenter: GiftListPresenter = GiftListPresenter(context, this)
    var giftPagerAdapter: GiftPagerAdapter? = null
    /**
     * Index of the visible category page, used both to load gifts and to look up the selection in
     * the adapter.
     */
    var currentPosition = 0
    /**
     * Last balance from the presenter, possibly null, passed on to the recharge screen.
     */
    var money: Money? = null
    /**
     * Stays 1 until the number tabs arrive, then holds the number parsed from the chosen tab's
     * title.
     */
    var selectedNumber = 1


    override fun getImplLayoutId(): Int {
        return R.layout.gift_list_view
    }

    override fun onCreate() {
        super.onCreate()
        // Listeners are attached before any data is requested, so the page listener is in place
        // before the adapter is set on the ViewPager.
        initListener()
        initData()
    }

    private fun initData() {
        mPresenter.getAccountBalance()
        mPresenter.getGiftCategory()
        mPresenter.getGiftNumberTabs()
    }

    private fun initListener() {

        findViewById<ViewPager>(R.id.giftVP).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                LogUtils.i("position=$position")
                currentPosition = position
                mPresenter.getGiftListData(currentPosition)
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
        findViewById<TextView>(R.id.giveTV).setOnClickListener {
            // Until the category callback has built the adapter this is null, so the tap falls
            // through to the toast.
            val gift: Gift? = giftPagerAdapter?.getCurrentSelectedGift(currentPosition)
            if (gift == null) {
                ToastUtils.setMessage(context, resources.getString(R.string.gift_select_send_gift))
            } else {
                val event = MessageEvent(4)
                LogUtils.i("gift=" + GsonUtils.toJson(gift))
                val eGiveGift = EGiveGift()
                eGiveGift.selectGift = gift
                eGiveGift.selectedNumber = selectedNumber.toString()
                event.obj = eGiveGift
                EventBus.getDefault().post(event)
                // This path closes the popup after posting code 4; the last number tab posts code
                // 5 and leaves it open.
                dismiss()
            }
        }

        findViewById<TextView>(R.id.rechargeTV).setOnClickListener {
            val bundle = Bundle()
            // money may still be null if the balance has not arrived.
            bundle.putParcelable("money", money)
            ARouterHelper.openPath(context, "/wallet/RechargeActivity", bundle)
            dismiss()
        }
    }

    /**
     * Releases the presenter's subscriptions; nothing in this class calls it, so the owner must.
     */
    fun destory() {
        mPresenter.unsubscribe()
    }

    override fun getGiftListDataSuccess(loadPosition: Int, gifts: List<Gift>) {
        giftPagerAdapter?.updateData(loadPosition, gifts)
    }

    override fun getGiftCategoryResult(titles: Array<String>) {
        giftPagerAdapter = GiftPagerAdapter(this, titles)
        // A limit equal to the page count keeps every page in range of any other, so all of them
        // get instantiated and registered in the adapter's pagerConfigs.
        findViewById<ViewPager>(R.id.giftVP).offscreenPageLimit = titles.size
        findViewById<ViewPager>(R.id.giftVP).adapter = giftPagerAdapter
        findViewById<SlidingTabLayout>(R.id.giftSTL).setViewPager(findViewById<ViewPager>(R.id.giftVP), titles)
        // Loads the page at the current index, which is 0 when the categories first arrive.
        mPresenter.getGiftListData(currentPosition)
    }

    override fun getGiftListDataFail(message: String) {
        ToastUtils.setMessage(context, message)
    }

    override fun getAccountBalanceResult(money: Money?) {
        this.money = money
        // packNull is applied to the amount, which may be null, before it is formatted into the
        // balance text.
        val balance = String.format(resources.getString(R.string.gift_format_balance), StringUtils.packNull(money?.money))
        findViewById<TextView>(R.id.balanceTV).text = balance
    }

    override fun getGiftNumberTabsResult(tabEntities: ArrayList<CustomTabEntity>) {
        findViewById<CommonTabLayout>(R.id.numberCTL).setTabData(tabEntities)
        // Every tab title read here must parse as an Int, or toInt throws. With tabs titled "1",
        // "10" and "66" followed by a last tab, the default becomes 1, and picking index 1 sets it
        // to 10.
        selectedNumber = tabEntities[0].tabTitle.toInt()
        findViewById<CommonTabLayout>(R.id.numberCTL).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The last tab posts the selected gift right away instead of choosing a number
                if (position == tabEntities.size - 1) {
                    val gift: Gift? = giftPagerAdapter?.getCurrentSelectedGift(currentPosition)
                    if (gift == null) {
                        ToastUtils.setMessage(
                            context,
                            resources.getString(R.string.gift_select_send_gift)
                        )
                    } else {
                        val event = MessageEvent(5)
                        LogUtils.i("gift=" + GsonUtils.toJson(gift))
                        val eGiveGift = EGiveGift()
                        eGiveGift.selectGift = gift
                        eGiveGift.selectedNumber = selectedNumber.toString()
                        event.obj = eGiveGift
                        EventBus.getDefault().post(event)
                    }
                } else {
                    // The last tab's title is never parsed, because that index takes the branch
                    // above.
                    selectedNumber = tabEntities[position].tabTitle.toInt()
                }
            }

            override fun onTabReselect(position: Int) {}

        })
    }

}
