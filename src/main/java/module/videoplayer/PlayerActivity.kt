/*
 * Plays one video, whose location comes from the "path" intent extra, in a GSY player with an
 * optional shared-element enter transition. initView sets up the action bar, ties the fullscreen
 * button to OrientationUtils and calls initTransition. On API 21 and above, initTransition names
 * the player for the shared-element transition and starts playback only when that transition ends;
 * on older versions it starts playback at once. The lifecycle callbacks pause, resume and release
 * the player. Back first leaves landscape fullscreen, then releases all videos and closes the
 * screen.
 */
package module.videoplayer

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.transition.Transition

import androidx.core.view.ViewCompat

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

import kotlinx.android.synthetic.main.vp_activity_player.*

import module.common.base.BaseActivity
import module.common.utils.ImmersionBarUtils
import module.common.utils.LogUtils
import module.common.view.ActionBarView

@Deprecated("past")
class PlayerActivity : BaseActivity<Nothing>() {

    override fun getLayoutView(): Int = R.layout.vp_activity_player

    override fun setPresenter(): Nothing? = null

    var orientationUtils: OrientationUtils? = null

    /**
     * Never reassigned here, so the transition path is chosen by API level alone.
     */
    private var isTransition: Boolean = true

    /**
     * Assigned to the player as its shared-element transition name in initTransition.
     */
    val IMG_TRANSITION = "IMG_TRANSITION"

    val TRANSITION = "TRANSITION"

    private var transition: Transition? = null

    override fun initView(savedInstanceState: Bundle?) {

        actionBarV.setData(this, "")
        actionBarV.setBackImageColor(resources.getColor(R.color.cl_ffffff))
        actionBarV.hideLine()

        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(this, videoPlayer)
        // orientationUtils is assigned on the line above, so it is non-null whenever this listener
        // can run.
        videoPlayer.fullscreenButton.setOnClickListener {
            orientationUtils!!.resolveByClick()
        }
        videoPlayer.isTouchWiget = true
        initTransition()
    }

    override fun initStatusBar() {
        ImmersionBarUtils.defaultBuild(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val path = intent.getStringExtra("path")
        LogUtils.i("path=$path")
        videoPlayer.setUp(path, true, "")
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (orientationUtils != null)
            orientationUtils!!.releaseListener()
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils!!.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.fullscreenButton.performClick()
            return
        }
        //释放所有
        videoPlayer.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
        // The system back handling can play the reverse shared-element transition here; otherwise
        // the activity closes after a 500 ms delay with a fade animation.
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            super.onBackPressed()
        } else {
            Handler().postDelayed({
                finish()
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
            }, 500)
        }
    }

    /**
     * 用于判断Activity是否支持转场
     */
    private fun initTransition() {
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            //推迟进入动画
            postponeEnterTransition()
            ViewCompat.setTransitionName(videoPlayer, IMG_TRANSITION)
            //动画监听
            addTransitionListener()
            //推迟进入动画后，最后需要startPostponedEnterTransition
            startPostponedEnterTransition()
        } else {
            videoPlayer.startPlayLogic()
        }
    }

    /**
     * 转场动画监听
     */
    private fun addTransitionListener(): Boolean {
        // Returns false and adds no listener when the window has no shared-element enter
        // transition; the caller ignores the result.
        transition = window.sharedElementEnterTransition
        if (transition != null) {
            transition!!.addListener(object : OnTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    super.onTransitionEnd(transition)
                    videoPlayer.startPlayLogic()
                    // Removing itself makes the listener run once, so playback is started a single
                    // time.
                    transition.removeListener(this)
                }
            })
            return true
        }
        return false
    }
}
