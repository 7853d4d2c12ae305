/*
 * Fragment that hosts a VideoPlayerView for the path stored under "path" in its arguments.
 * initView reads the path and initData hands it to the player. The player pauses in onPause,
 * resumes in onResume, and pauses when a MessageEvent of type 49 arrives while it is playing. When
 * the view is destroyed the player is released, but only if it is still playing.
 */
package module.goods.detail.index.home.header

import module.common.base.BaseFragment
import module.common.event.MessageEvent
import module.goods.R
import module.videoplayer.VideoPlayerView

class DetailVideoFragment : BaseFragment<Nothing>() {

    var videoPath: String? = null

    override fun setPresenter(): Nothing? = null

    override fun getLayoutView(): Int
        = R.layout.goods_fragment_detail_video

    override fun initView() {
        val bundle = arguments
        // videoPath stays null when the fragment has no arguments or no "path" entry.
        videoPath = bundle?.getString("path")
    }

    override fun initData() {
        // Uses the videoPath read in initView, so it relies on initView having run first.
        requireView().findViewById<VideoPlayerView>(R.id.playerView).setupPlayer(videoPath)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released only if it is still playing when its view goes.
        if (requireView().findViewById<VideoPlayerView>(R.id.playerView) != null && requireView().findViewById<VideoPlayerView>(R.id.playerView).isPlay) {
            requireView().findViewById<VideoPlayerView>(R.id.playerView).currentPlayer.release()
        }
    }

    override fun onPause() {
        // Pauses the player before the base class handles the pause.
        requireView().findViewById<VideoPlayerView>(R.id.playerView).currentPlayer.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        requireView().findViewById<VideoPlayerView>(R.id.playerView).currentPlayer.onVideoResume(false)
        super.onResume()
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // 49: the banner moved away from the video page
        if (event != null && event.type == 49) {
            // Only a playing player is paused, so an idle or already paused player is left as is.
            if (requireView().findViewById<VideoPlayerView>(R.id.playerView).isPlay) {
                requireView().findViewById<VideoPlayerView>(R.id.playerView).currentPlayer.onVideoPause()
            }
        }
    }
}
