/*
 * Shows a swipeable gallery of the image paths passed in the "pictures" extra, starting at the
 * page given by "position". A page counter of the form "n/total" is set once at startup and again
 * on every page change. Saving an image starts in savePicture, which asks for storage permission
 * and then hands the bitmap to the presenter. The presenter reports the saved path back through
 * saveBitmapResult, which shows it in a toast. The back key closes the screen with its exit
 * transition.
 */
package module.picture

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import androidx.viewpager.widget.ViewPager
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.picture_activity_look_picture.*
import module.common.base.BaseActivity
import module.common.utils.DensityUtil
import module.common.utils.GsonUtils
import module.common.utils.LogUtils
import module.common.utils.ToastUtils

class LookPictureActivity : BaseActivity<LookPicturePresenter>(), LookPictureContract.View {


    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    var pictures : ArrayList<String>? = null

    override fun setPresenter(): LookPicturePresenter = LookPicturePresenter(this, this)

    override fun getLayoutView(): Int = R.layout.picture_activity_look_picture

    override fun initView(savedInstanceState: Bundle?) {
        // The screen size is read once here, when the view is set up.
        screenWidth = DensityUtil.getScreenWidth(this)
        screenHeight = DensityUtil.getScreenHeight(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val position = intent.getIntExtra("position", 0)
        pictures = intent.getStringArrayListExtra("pictures")
        LogUtils.i("position=$position," +
                "pictures=${GsonUtils.toJson(pictures)}")
        viewPager.adapter = PictureAdapter(this, pictures)
        // Three pages on each side of the current one stay attached, so nearby images do not
        // reload while swiping.
        viewPager.offscreenPageLimit = 3
        // The extra is zero-based and the counter is one-based, so position 2 of 5 pictures shows
        // "3/5". A missing extra defaults to the first page.
        viewPager.currentItem = position
        numberTV.text = "${position + 1}/${pictures?.size.toString()}"
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // The listener rewrites the counter from the zero-based index of the page that was
            // just selected.
            override fun onPageSelected(p0: Int) {
                numberTV.text = "${p0 + 1}/${pictures?.size.toString()}"

            }
        })
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // This acts only on the first back event, not on the repeats sent while the key is held.
        // Returning true consumes the event, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            supportFinishAfterTransition()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    fun savePicture(bitmap: Bitmap){
        // The permission request is asynchronous. The bitmap is saved only if permission is
        // granted; a refusal shows a toast instead.
        RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { aBoolean: Boolean ->
            if (aBoolean) {
                mPresenter.saveBitmap(bitmap)
            } else {
                ToastUtils.setMessage(this, resources.getString(R.string.picture_not_permission))
            }
        }

    }

    override fun saveBitmapResult(path : String?) {
        // The saved path is appended directly after the localized message.
        ToastUtils.setMessage(this, resources.getString(R.string.picture_yet_save)+path)

    }
}
