/*
 * Shows a merchant's introduction: an optional video, HTML company details and several profile
 * fields. The merchant id comes either from the host StoreHomeActivity's stored store in initData
 * or from a type 51 message event, and either path asks the presenter for the intro, which returns
 * through getIntroInfoResult. The video player is paused, resumed and released along with the
 * fragment lifecycle.
 */
package module.store.home.index.intro

import android.text.Html
import android.view.View
import kotlinx.android.synthetic.main.store_fragment_intro.*
import module.common.base.BaseFragment
import module.common.data.entiry.Merchant
import module.common.event.MessageEvent
import module.common.type.CompanyType
import module.common.utils.DensityUtil
import module.common.utils.LogUtils
import module.common.utils.StringUtils
import module.store.R
import module.store.home.StoreHomeActivity

class IntroFragment : BaseFragment<IntroPresenter>(),
    IntroContract.View {

    var isFirst: Boolean = true
    var merchantId: String? = null
    var mMerchant: Merchant? = null

    override fun setPresenter(): IntroPresenter {
        return IntroPresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.store_fragment_intro
    }

    override fun initData() {
        // The store (and event 51 with its merchant id) may have come before this page listened.
        (activity as StoreHomeActivity).mStore?.merchantId?.let {
            merchantId = it
            mPresenter.getIntroInfo(it)
        }
    }

    override fun isAlone(): Boolean {
        return true
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        when (event?.type) {
            51 -> {
                merchantId = event?.obj as String
                LogUtils.i("merchantId=$merchantId")
                // Once a merchant has loaded, later id events only update merchantId and do not
                // fetch again.
                if (mMerchant == null) {
                    isFirst = true
                    mPresenter.getIntroInfo(merchantId)
                }
            }
        }
    }

    override fun initView() {
        // INVISIBLE keeps the player's space in the layout until the result picks GONE or VISIBLE.
        weVideoView.visibility = View.INVISIBLE
        val width = DensityUtil.getScreenWidth(activity)
        // Integer division happens before multiplying: a 1080 px screen gives 360 * 2 = 720, a
        // 1000 px screen 333 * 2 = 666.
        val height = width / 3 * 2
        weVideoView.layoutParams.height = height
    }

    override fun getIntroInfoResult(merchant: Merchant?) {
        LogUtils.i("merchant=$merchant")
        // A null merchant clears mMerchant, which lets the next id event request again, and leaves
        // every view as it was.
        mMerchant = merchant
        mMerchant?.let {
            if (it.merchantVideos.isNullOrEmpty()) {
                weVideoView.visibility = View.GONE
            } else {
                weVideoView.visibility = View.VISIBLE
                // Only the first video in the list is set up.
                weVideoView.setupPlayer(it.merchantVideos?.get(0)?.url)
            }
            introContentTV.text = Html.fromHtml(StringUtils.packNull(it.companyDetail))
            // A merchantType matching neither company type leaves companyTypeTV unchanged.
            when (it.merchantType) {
                CompanyType.MANUFACTURER.value -> {
                    companyTypeTV.text = resources.getString(R.string.store_manufacturer)
                }
                CompanyType.MERCHANT.value -> {
                    companyTypeTV.text = resources.getString(R.string.store_merchant)
                }
            }
            createTimeTV.text = StringUtils.packNull(it.registeredTime)
            employeeTotalTV.text = StringUtils.packNull(it.employeeNum.toString())
            yearRevenueTV.text = StringUtils.packNull(it.totalAnnualRevenue)
            businessScopeTV.text = StringUtils.packNull(it.mainBusiness)
            countryTV.text = StringUtils.packNull(it.countryName)
            mainMarketTV.text = StringUtils.packNull(it.mainMarket)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only if it is playing at destroy time.
        if (weVideoView != null && weVideoView.isPlay) {
            weVideoView.currentPlayer.release()
        }
    }

    override fun onPause() {
        weVideoView.currentPlayer.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        weVideoView.currentPlayer.onVideoResume(false)
        super.onResume()
    }

}
