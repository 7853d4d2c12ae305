/*
 * Extends StandardGSYVideoPlayer with most built-in controls hidden and configures it through one
 * GSYVideoOptionBuilder created in the constructor. setupPlayer prepares on-demand playback of a
 * URL and shows a first-frame thumbnail when the URL is non-empty. starLive prepares a live stream
 * with touch gestures off, hides the start button and starts at once. Both methods register a
 * callback that sets isPlay when the video is prepared. isLive, set only by starLive, makes
 * setViewShowState keep the start button, bottom layout and bottom progress bar hidden.
 */
package module.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

import module.common.utils.ImageLoadHelper

class VideoPlayerView : StandardGSYVideoPlayer {

    /**
     * 请求播放网络视频预处理动作，
     * 这个是属性控制事件（满屏/锁屏/自动横竖屏/双击暂停/调整比例等）
     */
    val gsyVideoOption: GSYVideoOptionBuilder

    /**
     * Set to true only by starLive and never reset, so a view stays in live mode after one live
     * start.
     */
    var isLive = false

    /**
     * 视频是否播放过
     */
    var isPlay: Boolean = false


    /**
     * This is the only constructor, so the view is built with XML attributes; it hides the
     * fullscreen, title, time, back and progress views of the base player.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        fullscreenButton.visibility = View.GONE
        titleTextView.visibility = View.GONE
        mCurrentTimeTextView.visibility = View.GONE
        mTotalTimeTextView.visibility = View.GONE
        backButton.visibility = View.GONE
        mProgressBar.visibility = View.GONE
        gsyVideoOption = GSYVideoOptionBuilder()
    }

    fun setupPlayer(url: String?) {
        if (!url.isNullOrEmpty()) {
            val imageView = ImageView(context)
            // The thumbnail uses the player's own layout params.
            imageView.layoutParams = layoutParams
            ImageLoadHelper.loadVideoFirstFrame(imageView, url!!)
            gsyVideoOption.setThumbImageView(imageView)
        }
        // The same builder is reused on each call, so settings from earlier calls remain unless
        // they are overwritten here. For example, a thumbnail set by an earlier call is kept when
        // url is empty.
        gsyVideoOption
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(url)
            .setCacheWithPlay(false)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    // isPlay is never set back to false here, so it records that preparation
                    // happened at least once.
                    isPlay = true
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                }
            })
            .setLockClickListener { _, _ ->
            }
            .build(this)
    }

    fun startPlay() {
        clickStartIcon()
    }

    fun starLive(url: String?) {
        // Set before build so that every later setViewShowState call hides the live-mode controls.
        isLive = true
        gsyVideoOption
            .setIsTouchWiget(false)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(url)
            .setCacheWithPlay(false)
            .setIsTouchWigetFull(false)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    isPlay = true
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                }
            })
            .setLockClickListener { _, _ ->
            }
            .build(this)

        startButton.visibility = View.GONE
        clickStartIcon()
    }

    /**
     * In live mode the requested visibility is ignored. A request to show the start button leaves
     * it GONE, and any view other than the three listed is left unchanged.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (isLive) {
            if (view != null &&
                (view.id == R.id.start || view.id == R.id.layout_bottom || view.id == R.id.bottom_progressbar)
            ) {
                view.visibility = View.GONE
            }
        } else {
            super.setViewShowState(view, visibility)
        }
    }
}
