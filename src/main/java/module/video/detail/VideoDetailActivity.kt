/*
 * Plays one video for either a goods item or a merchant and lets the user toggle a praise on it.
 * initData picks the mode from the intent: a non-empty goodsId selects goods mode and asks the
 * presenter for the goods detail. Otherwise the activity uses merchant mode, sets up a horizontal
 * goods strip and requests the merchant detail by storeId. The presenter answers through the View
 * callbacks, which store the loaded entity, start its first video and draw the praise state.
 * pageType is shared by the click handlers and callbacks to decide which stored entity they read
 * and change.
 */
package module.video.detail

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.video_activity_goods_video.*
import module.common.base.BaseActivity
import module.common.data.entiry.Goods
import module.common.data.entiry.GoodsVideo
import module.common.data.entiry.MerchantDynamic
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.GsonUtils
import module.common.utils.IconUtils
import module.common.utils.ImageLoadHelper
import module.common.utils.LogUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.LinearSpaceDecoration
import module.video.R

/**
 * 视频播放
 */
class VideoDetailActivity : BaseActivity<VideoDetailPresenter>(), VideoDetailContract.View {

    /**
     * Feeds the horizontal goods strip, which is only attached to goodsRV in merchant mode.
     */
    val pictureAdapter = GoodsPictureAdapter(ArrayList())
    /**
     * Kept so that a back press can dismiss the goods popup while it is showing.
     */
    var goodsListPV: BasePopupView? = null
    /**
     * Holds GOODS until initData runs and may switch it to MERCHANT.
     */
    var pageType: Int = PageType.GOODS.value
    /**
     * First video of the loaded goods; updatePraiseSuccess changes its praise fields in place.
     */
    var mVideo: GoodsVideo? = null
    var mMerchantDynamic: MerchantDynamic? = null
    var mGoods: Goods? = null

    override fun setPresenter(): VideoDetailPresenter {
        return VideoDetailPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.video_activity_goods_video
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarV.setData(this, "")
        actionBarV.setBackgroundColor(Color.TRANSPARENT)
        actionBarV.hideTitleView(true)
        actionBarV.setBackImageColor(resources.getColor(R.color.cl_ffffff))
        actionBarV.hideLine()
        // In goods mode the ids come from mGoods and may still be null before the detail loads. In
        // merchant mode navigation only happens when goodsList has at least one item, and the
        // first item's goodsId is passed.
        avatarIV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (pageType == PageType.GOODS.value) {
                    ARouterHelper.toStoreHome(this@VideoDetailActivity, mGoods?.storeId, mGoods?.goodsId)
                } else {
                    mMerchantDynamic?.let {
                        if (!it.goodsList.isNullOrEmpty()) {
                            val goods = it.goodsList?.get(0)
                            ARouterHelper.toStoreHome(
                                this@VideoDetailActivity,
                                it.storeId,
                                goods?.goodsId
                            )
                        }
                    }
                }
            }
        })
        praiseIV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clickability is restored first and then turned off only when a request is
                // actually sent, so a click with no video leaves the button usable.
                // updatePraiseSuccess or updatePraiseFail turns it back on.
                praiseIV.isClickable = true
                if (pageType == PageType.GOODS.value) {
                    praiseIV.isClickable = false
                    mPresenter.updatePraiseStatus(mVideo?.id)
                } else if (pageType == PageType.MERCHANT.value) {
                    // The request uses the first merchant video's id, but the success callback
                    // updates the praise fields on mMerchantDynamic itself.
                    mMerchantDynamic?.merchantVideos?.let {
                        if (!it.isNullOrEmpty()) {
                            val video = it.get(0)
                            praiseIV.isClickable = false
                            mPresenter.updatePraiseStatus(video?.id)
                        }
                    }
                }
            }
        })
        // Each strip item opens goods detail with that item's goodsId and actId.
        pictureAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val goods = pictureAdapter.getItem(position)
                ARouterHelper.toGoodsDetail(this@VideoDetailActivity, goods.goodsId, goods.actId)
            }
        })
    }

    /**
     * Keeps playback in step with the activity's visibility.
     */
    override fun onPause() {
        playerView.currentPlayer.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        playerView.currentPlayer.onVideoResume(false)
        super.onResume()
    }

    override fun initData(savedInstanceState: Bundle?) {
        val goodsId = intent.getStringExtra("goodsId")
        val merchantId = intent.getStringExtra("storeId")
        LogUtils.i("goodsId=$goodsId,merchantId=$merchantId")
        // A null or empty goodsId selects merchant mode, so storeId is the only id used there.
        if (goodsId.isNullOrEmpty()) {
            pageType = PageType.MERCHANT.value
            val linearLayoutManager = LinearLayoutManager(this@VideoDetailActivity, RecyclerView.HORIZONTAL, false)
            goodsRV.setLayoutManager(linearLayoutManager)
            goodsRV.setAdapter(pictureAdapter)
            // Sets a 14dp gap, converted to pixels, between strip items.
            val space = (DensityUtil.dip2px(this@VideoDetailActivity, 14f))
            val decoration =
                LinearSpaceDecoration(pictureAdapter, space, 0)
            goodsRV.addItemDecoration(decoration)
            mPresenter.getMerchantDetail(merchantId)
        } else {
            pageType = PageType.GOODS.value
            // Records the browse with the same id before the detail is fetched.
            mPresenter.addBrowseRecord(goodsId)
            mPresenter.getGoodsDetail(goodsId)
        }
    }

    override fun getGoodsDetailSuccess(goods: Goods?) {
        this.mGoods = goods
        val goodsVideos = goods?.goodsVideos
        LogUtils.i("goodsVideos=" + GsonUtils.toJson(goodsVideos))
        // Only the first video is played. With no videos the player is never set up and praise is
        // not drawn, but the title and avatar are still filled.
        if (null != goodsVideos && goodsVideos.isNotEmpty()) {
            mVideo = goodsVideos?.get(0)
            playerView.setupPlayer(mVideo?.url)
            playerView.startPlay()
            mVideo?.let {
                setPraiseStatus(it.isPraise, it.praiseNum)
            }
        }
        videoTitleTV.text = StringUtils.packNull(goods?.goodsTitle)
        ImageLoadHelper.loadCircle(avatarIV, goods?.merchant?.logo)
    }

    private fun setPraiseStatus(isPraise: Int, num: String) {
        // An isPraise of 1 shows the highlight colour and any other value shows white; the count
        // text is shown as given.
        if (isPraise == 1) {
            IconUtils.setColor(praiseIV, resources.getColor(R.color.cl_e5004f))
        } else {
            IconUtils.setColor(praiseIV, resources.getColor(R.color.cl_ffffff))
        }
        praiseNumberTV.text = num
    }

    override fun getGoodsDetailFail(message: String?) {
        ToastUtils.setMessage(this@VideoDetailActivity, message)
    }

    override fun updatePraiseSuccess() {
        praiseIV.isClickable = true
        if (pageType == PageType.GOODS.value) {
            mVideo?.let {
                // praiseNum is stored as a string; a missing or non-numeric value counts as 0.
                var num = it.praiseNum?.toIntOrNull() ?: 0
                // The praise state is flipped and the count adjusted locally, without reloading.
                // For example, isPraise 1 with "12" becomes 0 with "11", and isPraise 0 with "0"
                // becomes 1 with "1".
                if (it.isPraise == 1) {
                    it.isPraise = 0
                    num -= 1
                } else {
                    it.isPraise = 1
                    num += 1
                }
                it.praiseNum = num.toString()
                setPraiseStatus(it.isPraise, it.praiseNum)
            }
        } else if (pageType == PageType.MERCHANT.value) {
            // Merchant mode applies the same toggle to the merchant entity's own fields.
            mMerchantDynamic?.let {
                var num = it.praiseNum?.toIntOrNull() ?: 0
                if (it.isPraise == 1) {
                    it.isPraise = 0
                    num -= 1
                } else {
                    it.isPraise = 1
                    num += 1
                }
                it.praiseNum = num.toString()
                setPraiseStatus(it.isPraise, it.praiseNum)
            }
        }
    }

    override fun updatePraiseFail(message: String) {
        // Re-enables the button so the user can retry after the message.
        praiseIV.isClickable = true
        ToastUtils.setMessage(this@VideoDetailActivity, message)
    }


    override fun getMerchantDetailSuccess(merchantDynamic: MerchantDynamic?) {
        this.mMerchantDynamic = merchantDynamic
        val merchantVideos = merchantDynamic?.merchantVideos
        LogUtils.i("merchantVideos=" + GsonUtils.toJson(merchantVideos))
        if (null != merchantVideos && merchantVideos.isNotEmpty()) {
            val video = merchantVideos?.get(0)
            playerView.setupPlayer(video?.url)
            playerView.startPlay()
            // The praise state is read from the merchant entity, not from the video being played.
            mMerchantDynamic?.let {
                setPraiseStatus(it.isPraise, merchantDynamic!!.praiseNum)
            }
        }
        // companyDetail is rendered as HTML markup rather than plain text.
        videoTitleTV.text = Html.fromHtml(StringUtils.packNull(mMerchantDynamic?.companyDetail))
        ImageLoadHelper.loadCircle(avatarIV, mMerchantDynamic?.logo)
        val originalGoods = merchantDynamic?.goodsList
        // The strip is filled only when there are more than 5 goods, and then shows just the first
        // 3 plus a "more" footer. For example, with 6 goods items 0 to 2 appear and the footer
        // opens the full list; with 5 or fewer the strip stays empty.
        if (!originalGoods.isNullOrEmpty() && originalGoods.size > 5) {
            val goodsList = originalGoods.subList(0, 3)
            pictureAdapter.setList(goodsList)
            pictureAdapter.setFooterView(getFooterView(), 0, RecyclerView.HORIZONTAL)
        }
    }

    private fun getFooterView(): View {
        // Inflated without a parent, then added as a horizontal footer by the caller.
        val inflate = layoutInflater.inflate(R.layout.video_footer_more, null)
        val moreTV = inflate.findViewById<TextView>(R.id.moreTV)
        moreTV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showGoodsListView()
            }
        })
        return inflate
    }

    private fun showGoodsListView() {
        // The popup receives the merchant's complete goods list, not the 3-item subset.
        goodsListPV = XPopup.Builder(this)
            .asCustom(
                GoodsPopupView(this, mMerchantDynamic?.goodsList)
            ).show()
    }

    override fun getMerchantDetailFail(message: String?) {
        ToastUtils.setMessage(this@VideoDetailActivity, message)
    }

    override fun onBackPressed() {
        // Leaving full-screen playback takes priority, then closing an open popup, and only then
        // the default back handling.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        goodsListPV?.takeIf { it.isShow }?.let {
            it.dismiss()
            goodsListPV = null
        } ?: run {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only when it is currently playing.
        if (playerView != null && playerView.isPlay){
            playerView.currentPlayer.release()
        }
    }


}
