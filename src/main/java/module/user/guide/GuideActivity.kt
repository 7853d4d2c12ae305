/*
 * Shows the new-user guide as one large zoomable image taken from a banner. initView sets the
 * title bar, and initData asks the presenter for data. The banner list passed to getDataResult
 * supplies the image URL, which is downloaded to a file and given to the subsampling image view.
 * The progress bar stays up until the download succeeds or fails.
 */
package module.user.guide

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import java.io.File
import module.common.base.BaseActivity
import module.common.data.entiry.Banner
import module.common.utils.ImageLoadHelper
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import module.user.R

class GuideActivity : BaseActivity<GuidePresenter>(), GuideContract.View {

    override fun setPresenter(): GuidePresenter {
        return GuidePresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.user_activity_guide
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ActionBarView>(R.id.actionBarV)
            .setData(this, resources.getString(R.string.user_new_people_guide))
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getData()
    }

    override fun getDataResult(bannerList: MutableList<Banner>?) {
        // Only the first banner is used. A null or empty list gives a null URL, which is still
        // passed on to the download.
        val url = bannerList?.getOrNull(0)?.imgUrl
        ImageLoadHelper.downloadOnly(this, url, object : ImageLoadHelper.DownloadListener {
            override fun success(file: File?) {
                findViewById<ProgressBar>(R.id.loadingPB).visibility = View.GONE
                findViewById<SubsamplingScaleImageView>(R.id.imageView).setImage(ImageSource.uri(file?.absolutePath ?: ""))
            }

            override fun fail(message: String?) {
                ToastUtils.setMessage(this@GuideActivity, resources.getString(R.string.loading_fail))
                findViewById<ProgressBar>(R.id.loadingPB).visibility = View.GONE
            }

        })
    }
}
