/*
 * Collects a buy-request form (category, title, description, quantity, expiry date and pictures)
 * into the shared mReq and submits it through ReleasePresenter. The category arrives as a type 41
 * message event, and upload results arrive as type 7 events. On submit, every adapter item except
 * the trailing add tile is uploaded first, and each success records its local path and remote URL.
 * Once all pictures have a URL, setUrls copies them into the request and it is submitted; with no
 * pictures it is submitted directly. The loading popup blocks the back button until hideLoadingUI
 * clears it.
 */
package module.rfq.release

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import java.util.ArrayList
import java.util.HashMap
import java.util.Date

import kotlinx.android.synthetic.main.rfq_activity_release.*

import module.common.adapter.PictureAdapter
import module.common.adapter.entity.PictureEntity
import module.common.base.BaseActivity
import module.common.data.entiry.GoodsCategory
import module.common.data.request.RfqReleaseReq
import module.common.event.MessageEvent
import module.common.event.entity.EUploadFile
import module.common.gallery.PictureSelectorHelper
import module.common.utils.ARouterHelper
import module.common.utils.DateUtils
import module.common.utils.DensityUtil
import module.common.utils.SoftKeyBoardListener
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.utils.upload.UploadStatus
import module.common.view.ActionBarView
import module.common.view.GridSpaceDecoration
import module.rfq.R
import module.rfq.release.result.ResultActivity

class ReleaseActivity : BaseActivity<ReleasePresenter>(), ReleaseContract.View {

    /**
     * Non-null exactly while the loading popup is showing; onBackPressed checks it to decide
     * whether leaving is allowed.
     */
    var loadingV: BasePopupView? = null
    var imageSize: Int = 0
    var selectCategory: GoodsCategory? = null
    /**
     * 多图适配器
     */
    val pictureAdapter = PictureAdapter(ArrayList())
    /**
     * Single request object filled step by step by the category event, the date picker and the
     * submit button, then handed to the presenter.
     */
    val mReq = RfqReleaseReq()

    /**
     * Counts the add tile too, so at most six real pictures fit.
     */
    val maxPictureNumber = 7
    /**
     * Maps a picture's local path to its uploaded remote URL; it is cleared at every submit so
     * only the current round counts.
     */
    val uploadUrls: HashMap<String, String> = HashMap()

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // Type 41 carries the chosen GoodsCategory back from the category screen; the cast assumes
        // obj is of that type.
        if (event != null && event.type == 41) {
            selectCategory = event.obj as GoodsCategory
            mReq.typeId = selectCategory?.id
            categoryTV.text = StringUtils.packNull(selectCategory?.cateName)
        }else if (event != null && 7 == event.type) {
            val evt = event.obj as EUploadFile
            if (evt.result == UploadStatus.SUCCESS.ordinal) {
                uploadUrls[evt.uploadUrl] = evt.remoteUrl
                // The adapter size minus one leaves out the add tile: with three pictures the size
                // is 4, so the request is sent after the third success.
                if (uploadUrls.size == pictureAdapter.data.size - 1) {
                    //图片全部上传完成，提交发布求购信息
                    setUrls()
                    mPresenter.submit(mReq)
                }
            } else if (evt.result == UploadStatus.FAIL.ordinal) {
                ToastUtils.setMessage(this, resources.getString(R.string.rfq_picture_upload_fail))
                hideLoadingUI()
            }
        }
    }

    /**
     * Rebuilds the media list from scratch so a repeated submit doesn't append duplicates.
     */
    private fun setUrls() {
        mReq.mediaSourceList = ArrayList()
        // Entries follow the picture order in the adapter.
        for (entity in pictureAdapter.data) {
            // The add tile and any picture without a recorded URL are skipped, so the list holds
            // only uploaded pictures in display order.
            val value = uploadUrls[entity.path] ?: continue
            val bean = RfqReleaseReq.MediaSourceListBean()
            bean.url = value
            mReq.mediaSourceList.add(bean)
        }
    }

    override fun setPresenter(): ReleasePresenter {
        return ReleasePresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.rfq_activity_release
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        actionBarV.setData(this, resources.getString(R.string.rfq_release_buy_demand))

        accessoryRV.layoutManager = GridLayoutManager(this, 4)
        accessoryRV.adapter = pictureAdapter

        val space = DensityUtil.dip2px(this, 12f)
        val decoration = GridSpaceDecoration(pictureAdapter, space, 4)
        // Four columns share the screen width minus five gaps, less a 10dp margin: at 1080px wide
        // and density 3, (1080 - 5*36)/4 - 30 = 195px.
        imageSize =
            (DensityUtil.getScreenWidth(this) - space * 5) / 4 - DensityUtil.dip2px(this, 10f)
        accessoryRV.addItemDecoration(decoration)
        // The add tile is always kept as the last item; picture insertion and the upload sublist
        // both rely on that.
        pictureAdapter.addData(PictureEntity(PictureEntity.Type.ADD.ordinal))

        initListener()
    }

    private fun addPicture() {
        PictureSelectorHelper.createPhoto(
            this,
            true,
            2,
            false,
            6,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {
                        for (localMedia in result) {
                            // Stops once the limit is reached even if more were picked: with four
                            // pictures plus the tile (size 5), only two of six picks are added.
                            if (pictureAdapter.data.size >= maxPictureNumber) break

                            val entity =
                                PictureEntity(PictureEntity.Type.PICTURE.ordinal)
                            entity.path = localMedia.compressPath ?: localMedia.path
                            // Inserting at size minus one places each picture just before the add
                            // tile, keeping it last.
                            pictureAdapter.addData(pictureAdapter.data.size - 1, entity)
                        }
                        isHideAddItem()
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Hides the trailing add tile once the adapter is full and shows it again after a delete frees
     * a slot.
     */
    private fun isHideAddItem() {
        val position = pictureAdapter.data.size - 1
        val item = pictureAdapter.getItem(position)
        if (pictureAdapter.data.size >= maxPictureNumber || pictureAdapter.data.size <= 0) {
            item.isHide = true
        } else {
            item.isHide = false
        }
        // Refreshes only the tile's row so its hidden state is redrawn.
        pictureAdapter.notifyItemChanged(position)
    }

    private fun initListener() {
        categoryTV.setOnClickListener {
            var bundle: Bundle= Bundle()
            bundle.putBoolean("selectCategory",true)
            ARouterHelper.openPath(this, "/goods/GoodsCategoriesActivity",bundle)
        }

        childCategoryTV.setOnClickListener { }

        purchaseTimeTV.setOnClickListener {
            val pvTime = TimePickerBuilder(this,
                object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        // The picker shows only year, month and day, so the stored expiry date has
                        // no time part.
                        mReq.expireDate = DateUtils.dateToString(date, "yyyy-MM-dd")
                        purchaseTimeTV.text = mReq.expireDate
                    }
                }).setType(booleanArrayOf(true, true, true, false, false, false))
                .build()
            pvTime.show()
        }

        // The submit button is hidden while the soft keyboard is up and restored when it closes.
        SoftKeyBoardListener.setListener(
            this,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    submitTV.visibility = View.GONE
                }

                override fun keyBoardHide(height: Int) {
                    submitTV.visibility = View.VISIBLE
                }
            })

        pictureAdapter.addChildClickViewIds(R.id.deleteIV, R.id.addTV)
        pictureAdapter.setOnItemChildClickListener(
            object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // The delete icon removes that picture; the only other registered child view
                    // is the add tile, which opens the picker.
                    if (view.id == R.id.deleteIV) {
                        pictureAdapter.remove(position)
                        isHideAddItem()
                    } else {
                        addPicture()
                    }
                }
            })

        submitTV.setOnClickListener {
            val data = pictureAdapter.data
            mReq.title = nameTV.text.toString().trim()
            // Title is the only required field; description may be empty.
            if (mReq.title.isNullOrEmpty()) {
                ToastUtils.setMessage(this, resources.getString(R.string.rfq_add_title))
                return@setOnClickListener
            }
            mReq.description = demandDetailET.text.toString().trim()
            // A blank or non-numeric quantity is sent as 0.
            mReq.purchaseNum = purchaseTotalTV.text.toString().trim().toIntOrNull() ?: 0
            showLoadingUI()
            uploadUrls.clear()
            if (data.size > 1) {
                // The sublist leaves out the trailing add tile, so only real pictures are
                // uploaded.
                mPresenter.uploadPictures(data.subList(0, data.size - 1))
            } else {
                mPresenter.submit(mReq)
            }
        }
    }

    private fun showLoadingUI() {
        loadingV = XPopup.Builder(this)
            .asLoading()
            .show()
    }

    override fun onBackPressed() {
        // While loading, back presses are ignored so an upload or submit in progress isn't
        // abandoned.
        if (loadingV == null) super.onBackPressed()
    }

    override fun submitFail(message: String?) {
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("status", false)
        startActivity(intent)
        // This closes the screen only if hideLoadingUI has already cleared loadingV; otherwise the
        // back press is swallowed.
        onBackPressed()
    }

    override fun submitSuccess() {
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("status", true)
        intent.putExtra("goodsId", mReq.goodsId)
        startActivity(intent)
        // Same rule as the failure path: the screen closes only once loadingV is null.
        onBackPressed()
    }

    override fun hideLoadingUI() {
        loadingV?.dismiss()
        // Clearing the field lets onBackPressed work again.
        loadingV = null
    }
}
