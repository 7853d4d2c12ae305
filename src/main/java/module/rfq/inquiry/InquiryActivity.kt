/*
 * Runs a screen where the user writes a purchase inquiry for one product, attaches up to six
 * pictures and sends it. The product comes from the launching intent and fills the fixed fields of
 * mReq in initData. On send, the picture paths go to the presenter for upload. Each result comes
 * back as a type 7 message event and is collected in uploadUrls, and once every picture has a
 * remote URL the request is submitted. The presenter reports back through submitSuccess,
 * submitFail and hideLoadingUI, and the first two open the result screen.
 */
package module.rfq.inquiry

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import kotlinx.android.synthetic.main.rfq_activity_inquiry.*

import module.common.adapter.PictureAdapter
import module.common.adapter.entity.PictureEntity
import module.common.base.BaseActivity
import module.common.data.entiry.Goods
import module.common.data.request.RfqReleaseReq
import module.common.event.MessageEvent
import module.common.event.entity.EUploadFile
import module.common.gallery.PictureSelectorHelper
import module.common.utils.DensityUtil
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.SoftKeyBoardListener
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.utils.upload.UploadStatus
import module.common.view.ActionBarView
import module.common.view.GridSpaceDecoration
import module.rfq.R
import module.rfq.release.result.ResultActivity

/**
 * description: 发起询价
 */
class InquiryActivity : BaseActivity<InquiryPresenter>(), InquiryContract.View {

    /**
     * Holds the chosen pictures followed by exactly one trailing ADD entry, so the picture count
     * is always data.size - 1.
     */
    val pictureAdapter = PictureAdapter(arrayListOf())
    var imageSize = 0
    var loadingV: BasePopupView? = null
    val mReq = RfqReleaseReq()
    /**
     * Counts the trailing ADD entry, so at most six pictures fit.
     */
    val maxPictureNumber = 7
    /**
     * Maps each local picture path to its uploaded remote URL for the current send; it is cleared
     * on every send.
     */
    val uploadUrls = HashMap<String, String>()

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // type 7 carries a file upload result
        if (event != null && 7 == event.type) {
            val uploadFile = event.obj as EUploadFile
            if (uploadFile.result == UploadStatus.SUCCESS.ordinal) {
                uploadUrls[uploadFile.uploadUrl] = uploadFile.remoteUrl
                // Submits only once the stored URL count matches the picture count; for example,
                // three pictures need three successful events before submit runs.
                if (uploadUrls.size == pictureAdapter.data.size - 1) {
                    setUrls()
                    mPresenter.submit(mReq)
                }
            } else if (uploadFile.result == UploadStatus.FAIL.ordinal) {
                ToastUtils.setMessage(this, resources.getString(R.string.rfq_picture_upload_fail))
                // A failed upload dismisses the loading popup, so back navigation works again, but
                // nothing is submitted.
                hideLoadingUI()
            }
        }
    }

    private fun setUrls() {
        // The list is rebuilt from every stored URL each time, ordered by the picture order in the
        // adapter.
        mReq.mediaSourceList = arrayListOf()
        val paths = pictureAdapter.data.map { it.path }
        // Keys not found among the adapter paths sort last via Int.MAX_VALUE; for example, paths
        // [a, b] with b's upload arriving first still yield URLs in order a, b.
        val ordered = uploadUrls.entries.sortedBy { e ->
            paths.indexOf(e.key).let { i -> if (i < 0) Int.MAX_VALUE else i }
        }
        for (entity in ordered) {
            val mediaSourceListBean = RfqReleaseReq.MediaSourceListBean()
            mediaSourceListBean.url = entity.value
            mReq.mediaSourceList.add(mediaSourceListBean)
        }
    }

    override fun setPresenter(): InquiryPresenter {
        return InquiryPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.rfq_activity_inquiry
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarV.setData(this, resources.getString(R.string.rfq_release_buy_demand))
        accessoryRV.layoutManager = GridLayoutManager(this, 4)
        accessoryRV.adapter = pictureAdapter
        val space = DensityUtil.dip2px(this, 12f)
        val itemDecoration = GridSpaceDecoration(pictureAdapter, space, 4)
        // Four columns leave five gaps, counting both edges; at 1080 px width and a 36 px gap this
        // gives (1080 - 180) / 4 - a 10 dp margin.
        imageSize = (DensityUtil.getScreenWidth(this) - space * 5) / 4 - DensityUtil.dip2px(this, 10f)
        accessoryRV.addItemDecoration(itemDecoration)
        // Seeds the single ADD entry that every later insert and hide check relies on being last.
        pictureAdapter.addData(PictureEntity(PictureEntity.Type.ADD.ordinal))
        initListener()
    }

    private fun addPicture() {
        PictureSelectorHelper.createPhoto(this,
            true,
            2,
            false,
            6, object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {}

                // Each picture is inserted just before the ADD entry, and the loop stops once the
                // list reaches seven entries. Extra selections are dropped silently.
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result == null || result.isEmpty()) return
                    for (localMedia in result) {
                        if (pictureAdapter.data.size >= maxPictureNumber) {
                            break
                        }
                        val pictureEntity = PictureEntity(PictureEntity.Type.PICTURE.ordinal)
                        // Prefers the compressed file when the picker produced one.
                        pictureEntity.path = localMedia.compressPath ?: localMedia.path
                        pictureAdapter.addData(pictureAdapter.data.size - 1, pictureEntity)
                    }
                    isHideAddItem()
                }
            })
    }

    /**
     * Hides the ADD entry once six pictures fill the list (size 7) and shows it again after a
     * delete drops the size to 6.
     */
    private fun isHideAddItem() {
        val lastIndex = pictureAdapter.data.size - 1
        val pictureEntity = pictureAdapter.getItem(lastIndex)
        if (pictureAdapter.data.size < maxPictureNumber && pictureAdapter.data.isNotEmpty()) {
            pictureEntity.isHide = false
        } else {
            pictureEntity.isHide = true
        }
        pictureAdapter.notifyItemChanged(lastIndex)
    }

    private fun initListener() {
        // Hides the send button while the soft keyboard is up.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                sendCV.visibility = View.GONE
            }

            override fun keyBoardHide(height: Int) {
                sendCV.visibility = View.VISIBLE
            }
        })

        pictureAdapter.addChildClickViewIds(R.id.deleteIV, R.id.addTV)
        pictureAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.deleteIV) {
                // Removing a picture can reopen a slot, so the ADD entry's visibility is
                // recomputed.
                pictureAdapter.remove(position)
                isHideAddItem()
            } else {
                addPicture()
            }
        }

        sendCV.setOnClickListener {
            val list = pictureAdapter.data
            mReq.setDescription(contentET.text.toString().trim())
            showLoadingUI()
            // Clears URLs from any earlier attempt so that stale results cannot reach the
            // completion count.
            uploadUrls.clear()
            if (list.size > 1) {
                // Uploads only the picture entries, leaving out the trailing ADD entry. With no
                // pictures, the request is submitted straight away.
                mPresenter.uploadPictures(list.subList(0, list.size - 1))
            } else {
                mPresenter.submit(mReq)
            }
        }
        // Each toggle starts in a fixed state and swaps its icon to match isSelected on every tap.
        select1IV.isSelected = true
        select1IV.setOnClickListener {
            select1IV.isSelected = !select1IV.isSelected
            if (select1IV.isSelected) {
                select1IV.setImageResource(R.drawable.rfq_ic_select)
            } else {
                select1IV.setImageResource(R.drawable.rfq_ic_unselect)
            }
        }
        select2IV.isSelected = false
        select2IV.setOnClickListener {
            select2IV.isSelected = !select2IV.isSelected
            if (select2IV.isSelected) {
                select2IV.setImageResource(R.drawable.rfq_ic_select)
            } else {
                select2IV.setImageResource(R.drawable.rfq_ic_unselect)
            }
        }
        select3IV.isSelected = true
        select3IV.setOnClickListener {
            select3IV.isSelected = !select3IV.isSelected
            if (select3IV.isSelected) {
                select3IV.setImageResource(R.drawable.rfq_ic_select)
            } else {
                select3IV.setImageResource(R.drawable.rfq_ic_unselect)
            }
        }
    }

    private fun showLoadingUI() {
        loadingV = XPopup.Builder(this).asLoading()
        loadingV?.show()
    }

    override fun onBackPressed() {
        // Blocks leaving the screen while the loading popup is active; hideLoadingUI nulls
        // loadingV, which allows it again.
        if (loadingV == null) {
            super.onBackPressed()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Every goods access is null-safe, so a missing extra leaves the request ids unset instead
        // of throwing.
        val goods = intent.getParcelableExtra<Goods>("goods")
        mReq.setGoodsId(goods?.getGoodsId())
        mReq.setStoreId(goods?.getStoreId())
        mReq.setMerchantId(goods?.getMerchant()?.getId())
        ImageLoadHelper.load(goodsPictureIV, goods?.getGoodsUrl(), R.drawable.ic_default)
        goodsNameTV.text = StringUtils.packNull(goods?.getGoodsTitle())
        val moneyTag = resources.getString(com.module.common.R.string.money_tag)
        // Shows the range as tag+minimum, " - ", tag+sale price, each converted by MoneyUtils.
        priceTV.text = StringBuilder().apply {
            append(moneyTag)
            append(MoneyUtils.convertShowPrice(goods?.getSalePriceMin().toString()))
            append(" - ")
            append(moneyTag)
            append(MoneyUtils.convertShowPrice(goods?.getSalePrice().toString()))
        }.toString()
    }

    override fun submitFail(message: String?) {
        // A failure passes the goods id along, which the success path does not.
        startActivity(Intent(this@InquiryActivity, ResultActivity::class.java)
            .putExtra("status", false)
            .putExtra("goodsId", mReq.getGoodsId()))
        // Finishes the screen only if hideLoadingUI has already cleared loadingV, because
        // onBackPressed is gated on it.
        onBackPressed()
    }

    override fun submitSuccess() {
        startActivity(Intent(this@InquiryActivity, ResultActivity::class.java)
            .putExtra("status", true))
        onBackPressed()
    }

    override fun hideLoadingUI() {
        // Nulling loadingV here is what lets onBackPressed and the result callbacks close the
        // screen.
        loadingV?.dismiss()
        loadingV = null
    }
}
