/*
 * Draws the collapsing store header: logo, name, fan count, a month count, and buttons for follow,
 * search and share. The init block inflates the layout and wires search and share. setData, called
 * by the host screen with each loaded store, fills the views and keeps the store and its id for
 * those buttons. The follow button is exposed as mAttentionTV so the host can attach its click
 * handler and restyle it.
 */
package module.store.home

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.module.share.ShareEntity
import com.module.share.ShareView

import java.util.Date

import kotlinx.android.synthetic.main.store_header_home.view.*

import module.common.data.entiry.Store
import module.common.utils.ARouterHelper
import module.common.utils.CalendarUtils
import module.common.utils.DateUtils
import module.common.utils.ImageLoadHelper
import module.common.utils.StatusBarUtils
import module.common.utils.StringUtils
import module.store.R

/**
 * Must be created with an Activity context, because init casts context to Activity to apply the
 * status bar margin.
 */
class StoreHomeHeaderView (context: Context, attributeSet: AttributeSet): FrameLayout(context, attributeSet) {

    lateinit var mAttentionTV: TextView
    /**
     * Both stay null until setData runs, so a search before then passes a null store id and share
     * does nothing.
     */
    var mStore: Store? = null
    var storeId: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.store_header_home, this)
        mAttentionTV = findViewById(R.id.attentionTV)

        StatusBarUtils.setMarginStatusBarHeight(context as Activity, navigationCL)

        searchIV.run {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    ARouterHelper.toStoreGoodsSearch(context, storeId, "", "")
                }
            })


        }

        shareIV.run {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    showShareView()
                }
            })
        }
    }

    /**
     * 更新数据
     */
    fun setData(store: Store?) {
        mStore = store
        storeId = store?.id
        ImageLoadHelper.loadCircle(avatarIV, store?.logo, R.drawable.store_ic_avatar)
        storeNameTV.text = StringUtils.packNull(store?.storeName)

        if (store == null) {
            // With no store the count reads 0 followed by the fans label.
            fanTotalTV.text = 0 .toString() + resources.getString(R.string.store_fans)
        } else {
            fanTotalTV.text = store.likeNum.toString() + resources.getString(R.string.store_fans)
        }

        countryTV.text = "CN"

        // The number of months from the store's createTime to now, as computed by CalendarUtils,
        // shown as a bare number.
        val startTimeDate = DateUtils.parseYYMMDDHHMMSS(store?.createTime)
        val endTimeDate = Date()
        val diff = CalendarUtils.getMonthDifferenceValue(startTimeDate, endTimeDate)
        storeTimeTV.text = diff.toString()
    }

    /**
     * 显示分享
     */
    private fun showShareView() {
        // Calling run on mStore skips the whole share when no store is loaded.
        mStore?.run {
            val shareEntity = ShareEntity().run {
                title = storeName
                content = ""
                contentType = ShareEntity.Type.WEB
                url = "http://www.store-share.example/shareApp.html?goodsId=${mStore?.id}"
                showBitmapUrl = mStore?.logo
                // run returns its last expression, so this hands the filled entity back to
                // shareEntity.
                this
            }
            XPopup.Builder(context)
                    .hasShadowBg(true)
                    .enableDrag(false)
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .asCustom(ShareView(context, shareEntity))
                    .show()
        }
    }
}
