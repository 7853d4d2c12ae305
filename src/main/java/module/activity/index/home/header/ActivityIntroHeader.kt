/*
 * Shows an activity title above a video player. Construction inflates the layout and tints the
 * arrow white. setData fills the title and hands the video address to the player, and pause,
 * resume and destroy pass lifecycle calls to the player's current instance.
 */
package module.activity.index.home.header

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import module.activity.R
import module.common.data.entiry.Live
import module.common.utils.IconUtils
import module.common.utils.LogUtils
import module.common.utils.StringUtils
import module.videoplayer.VideoPlayerView

class ActivityIntroHeader @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    var isFirst = true

    /**
     * Looked up by id on every access rather than cached, so each call finds the player in the
     * inflated layout.
     */
    private val playerView: VideoPlayerView
        get() = findViewById(R.id.playerView)

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_header_activity_intro, this)
        val arrowIV = findViewById<ImageView>(R.id.arrowIV)
        IconUtils.setColor(arrowIV, resources.getColor(R.color.cl_ffffff))
    }

    fun setData(live: Live?) {
        val titleTV = findViewById<TextView>(R.id.titleTV)
        titleTV.text = StringUtils.packNull(live?.actName)
        // The address is logged before setup, and a null Live sends null to both the title helper
        // and the player.
        LogUtils.i("videoUrl=" + live?.actVideo)
        playerView.setupPlayer(live?.actVideo)
    }


    fun destroy() {
        // Release happens only while the player reports it is playing; otherwise destroy does
        // nothing.
        if (playerView != null && playerView!!.isPlay) {
            playerView.currentPlayer.release()
        }
    }

    fun pause() {
        playerView.currentPlayer.onVideoPause()
    }

    fun resume() {
        playerView.currentPlayer.onVideoResume(false)
    }

}
