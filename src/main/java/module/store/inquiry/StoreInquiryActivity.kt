/*
 * Shows a screen for sending an inquiry to a store, made of a text message and up to six pictures
 * in a four-column grid that always ends with an "add" cell. On send, the pictures go to the
 * presenter for upload, and each upload event stores its remote URL under the local path. Once
 * every picture has reported, the URLs are copied into the request in grid order and the request
 * is submitted. Success or failure opens the result route and then tries to leave the screen,
 * which back navigation only allows while no loading popup is held.
 */
package module.store.inquiry

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import module.common.adapter.PictureAdapter
import module.common.adapter.entity.PictureEntity
import module.common.base.BaseActivity
import module.common.data.request.RfqReleaseReq
import module.common.event.MessageEvent
import module.common.event.entity.EUploadFile
import module.common.gallery.PictureSelectorHelper
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.SoftKeyBoardListener
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.utils.upload.UploadStatus
import module.common.view.ActionBarView
import module.common.view.GridSpaceDecoration
import module.store.R

/**
 * 联系商铺 询价页面
 */
class StoreInquiryActivity : BaseActivity<InquiryPresenter>(), InquiryContract.View {

    val pictureAdapter: PictureAdapter = PictureAdapter(ArrayList())
    /**
     * Request built up across the screen's lifetime: intent extras fill the ids at start, and the
     * send click adds the description and media list.
     */
    val mReq: RfqReleaseReq = RfqReleaseReq()
    var loadingV: BasePopupView? = null

    /**
     * Example: screen width 1080 px and space 36 px gives (1080 - 180) / 4 - 30 = 195.
     */
    var imageSize: Int = 0 // 图片宽高

    /**
     * Counts the trailing add cell, so at most six real pictures fit.
     */
    val maxPictureNumber: Int = 7
    /**
     * Maps each picture's local path to its remote URL for the current send; it is cleared at
     * every send so results from an earlier attempt are not counted.
     */
    val uploadUrls: HashMap<String, String> = HashMap()

    override fun setPresenter(): InquiryPresenter {
        return InquiryPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.store_activity_inquiry
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<EditText>(R.id.contentET).setSelection(findViewById<EditText>(R.id.contentET).text.length) //让光标一直在最后面
        // The ids are copied into the request here, and the nickname is also used for the title,
        // the receiver label and the result screen.
        val storeId = intent.getStringExtra("storeId")
        val id = intent.getStringExtra("id")
        val name = intent.getStringExtra("nickname")
        val goodsId = intent.getStringExtra("goodsId")
        mReq.apply {
            this.storeId = storeId
            this.merchantId = id
            this.goodsId = goodsId
        }
        findViewById<ActionBarView>(R.id.actionBarV).setData(this, StringUtils.packNull(name))
        findViewById<TextView>(R.id.storeTV).apply {
            text = "${resources.getString(R.string.store_receiver)}${name}"
        }

        // AddAccessory
        findViewById<RecyclerView>(R.id.accessoryRV).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.accessoryRV).adapter = pictureAdapter
        val space = DensityUtil.dip2px(this, 12f)
        val gridSpaceDecoration = GridSpaceDecoration(pictureAdapter, space, 4)
        imageSize =
            (DensityUtil.getScreenWidth(this) - 5 * space) / 4 - DensityUtil.dip2px(this, 10f)
        findViewById<RecyclerView>(R.id.accessoryRV).addItemDecoration(gridSpaceDecoration)

        // The add cell must stay the last item: inserts, the upload sublist and the completion
        // count all rely on that position.
        pictureAdapter.addData(PictureEntity(PictureEntity.Type.ADD.ordinal)) //默认是添加

        initListener()
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // Only upload events (type 7) are handled here; anything else is left to the base class.
        if (event != null && event.type == 7) { //上传文件
            val eUploadFile: EUploadFile = event.obj as EUploadFile
            when (eUploadFile.result) {
                //成功
                UploadStatus.SUCCESS.ordinal -> {
                    uploadUrls[eUploadFile.uploadUrl] = eUploadFile.remoteUrl
                    // Submission waits until every picture has a URL. Example: three pictures plus
                    // the add cell gives a data size of 4, so the third success triggers submit.
                    if (uploadUrls.size == pictureAdapter.data.size - 1) {  //默认多个一个数据
                        setUrls()
                        mPresenter.submit(mReq)
                    }
                }
                //失败
                UploadStatus.FAIL.ordinal -> {
                    // On failure the URLs already collected stay in the map until the next send
                    // clears them.
                    ToastUtils.setMessage(this, resources.getString(R.string.store_upload_fail))
                    hideLoadingUI()
                }
            }
        }
    }

    private fun setUrls() {
        // The list is rebuilt from the map values in the order of the pictures on screen.
        mReq.mediaSourceList = ArrayList()
        // Entities with no entry in the map, such as the add cell, are skipped.
        pictureAdapter.data.forEach { entity ->
            val value = uploadUrls[entity.path] ?: return@forEach
            val mediaSourceListBean = RfqReleaseReq.MediaSourceListBean()
            mediaSourceListBean.url = value
            mReq.mediaSourceList.add(mediaSourceListBean)
        }
    }

    private fun addPicture() {
        PictureSelectorHelper.createPhoto(
            this,
            true,
            2,
            false,
            6,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(selectList: MutableList<LocalMedia>?) {
                    // A null or empty selection changes nothing.
                    if (selectList.isNullOrEmpty()) return
                    for (media in selectList) {
                        // Stops adding once six pictures are present, even if more were picked;
                        // the extra picks are dropped.
                        if (pictureAdapter.data.size >= maxPictureNumber) break
                        val item = PictureEntity(PictureEntity.Type.PICTURE.ordinal).apply {
                            // The compressed file is preferred, and the original path is used when
                            // there is none.
                            path = media.compressPath ?: media.path
                        }
                        // Inserting at size - 1 keeps the add cell at the end.
                        pictureAdapter.addData(pictureAdapter.data.size - 1, item)
                    }
                    isHideAddItem()

                }

                override fun onCancel() {}

            })
    }

    /**
     * Hides the add cell once the grid holds seven items (six pictures plus the add cell) and
     * shows it otherwise; the size > 0 check always holds because the add cell is never removed.
     */
    private fun isHideAddItem() {
        val indexAdd = pictureAdapter.data.size - 1
        val addItem = pictureAdapter.getItem(indexAdd)
        if (pictureAdapter.data.size < maxPictureNumber && pictureAdapter.data.size > 0) {
            addItem.isHide = false
        } else {
            addItem.isHide = true
        }
        pictureAdapter.notifyItemChanged(indexAdd)
    }


    private fun initListener() {
        SoftKeyBoardListener.setListener(
            this, //软键盘弹起监听
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                // The send button is hidden while the keyboard is up and shown again when the
                // keyboard closes.
                override fun keyBoardShow(height: Int) {
                    findViewById<TextView>(R.id.sendTV).visibility = View.GONE
                }

                override fun keyBoardHide(height: Int) {
                    findViewById<TextView>(R.id.sendTV).visibility = View.VISIBLE
                }

            })

        // 点击添加文案 或是添加的图片
        pictureAdapter.addChildClickViewIds(R.id.deleteIV, R.id.addTV)
        pictureAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.deleteIV) {
                    // After a delete the count drops below the maximum, so the add cell is shown
                    // again.
                    pictureAdapter.remove(position)
                    isHideAddItem()
                } else {
                    // Any other child click comes from the add cell's view and opens the picker.
                    addPicture()
                }
            }
        })

        // 发送询价
        findViewById<TextView>(R.id.sendTV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val data = pictureAdapter.data
                mReq.description = findViewById<EditText>(R.id.contentET).text.toString().trim()
                showLoadingUI()
                uploadUrls.clear()
                // More than one item means at least one picture to upload; the sublist leaves out
                // the add cell. With only the add cell, the request is submitted at once with no
                // media.
                if (data.size > 1) {
                    mPresenter.uploadPictures(data.subList(0, data.size - 1))
                } else {
                    mPresenter.submit(mReq)
                }
            }

        })

    }

    private fun showLoadingUI() {
        loadingV = XPopup.Builder(this)
            .asLoading()
            .show()
    }

    override fun hideLoadingUI() {
        loadingV?.dismiss()
        loadingV = null
    }

    /**
     * While the loading popup is referenced, back presses are ignored, so an upload or submit in
     * progress cannot be left this way.
     */
    override fun onBackPressed() {
        if (loadingV == null) {
            super.onBackPressed()
        }
    }

    override fun submitSuccess(chatId: String?) { //发送成功
        toResult(true, chatId)
    }

    override fun submitFail(message: String?) { // 发送失败
        toResult(false, null)
    }

    private fun toResult(isSuccess: Boolean, chatId: String?) { //去往结果界面
        Bundle().apply {
            putBoolean("status", isSuccess)
            putString("storeId", mReq.storeId)
            // The chat id is null after a failure.
            putString("id", chatId)
            putString("nickname", intent.getStringExtra("nickname"))
        }.also {
            ARouterHelper.openPath(this, "/RFQ/ResultActivity", it)
        }
        // Closes this screen only when no loading popup is still referenced; otherwise the screen
        // stays under the result screen.
        onBackPressed()
    }


}
