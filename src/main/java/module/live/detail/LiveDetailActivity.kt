/*
 * Shows one live-stream entry passed in the launching intent under "entity" and picks a live
 * stream, a recorded replay, a paused notice or a preview video by its state field. Follow, like
 * and chat taps go to LiveDetailPresenter. Its callbacks for success, failure, chat id and viewer
 * total update the shared mLive object in place and then redraw the matching views. The follow and
 * like buttons stay unclickable from a tap until either the success or the fail callback arrives.
 * Login state comes from an asynchronous user-info callback, and a later message event of type 2
 * fetches the chat id again.
 */
package module.live.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.live_activity_live_detail.*
import module.common.base.BaseActivity
import module.common.data.entiry.Live
import module.common.data.entiry.Message
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.status.LiveStatus
import module.common.utils.ARouterHelper
import module.common.utils.GsonUtils
import module.common.utils.IconUtils
import module.common.utils.ImageLoadHelper
import module.common.utils.LogUtils
import module.common.utils.StatusBarUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.live.R
import org.greenrobot.eventbus.EventBus

class LiveDetailActivity : BaseActivity<LiveDetailPresenter>(), LiveDetailContract.View {

    override fun setPresenter(): LiveDetailPresenter? {
        return LiveDetailPresenter(this, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.live_activity_live_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setMarginStatusBarHeight(this, userinfoCL)
        StatusBarUtils.setMarginStatusBarHeight(this, closeIV)
        initListener()
    }

    /**
     * Kept so onBackPressed can dismiss the goods popup instead of leaving the screen; it is
     * cleared there once dismissed.
     */
    var goodsListPV: BasePopupView? = null
    private fun initListener() {
        closeIV.setOnClickListener(
                View.OnClickListener {
                    onBackPressed()
                }
        )
        goodsListIV.setOnClickListener(
                View.OnClickListener {
                    showGoodsListView()
                }
        )
        attentionTV.setOnClickListener(
                View.OnClickListener {
                    if (isLogin && mLive != null) {
                        // The button stays disabled until updateAttentionSuccess or
                        // updateAttentionFail enables it again, so repeated taps cannot send
                        // overlapping requests.
                        attentionTV.isClickable = false
                        mPresenter.updateAttentionStatus(mLive!!)
                    } else {
                        // If the user is not logged in, or no entity was passed, the tap opens the
                        // password login screen instead.
                        ARouterHelper.openBottomToTop(this@LiveDetailActivity, "/user/LoginPswActivity")
                    }
                }
        )
        avatarIV.setOnClickListener(
                View.OnClickListener {
                    ARouterHelper.toShopDetail(this@LiveDetailActivity, mLive?.storeId)
                }
        )
        likeIV.setOnClickListener(
                View.OnClickListener {
                    if (isLogin && mLive != null) {
                        likeIV.isClickable = false
                        mPresenter.updatePraiseStatus(mLive!!)
                    } else {
                        ARouterHelper.openBottomToTop(this@LiveDetailActivity, "/user/LoginPswActivity")
                    }
                }
        )
        chatTV.setOnClickListener(
                View.OnClickListener {
                    if (isLogin) {
                        val bundle = Bundle()
                        // chatId is filled by getChatIdResult, so if that callback has not arrived
                        // yet the bundle carries null.
                        bundle.putString("id", chatId)
                        bundle.putString("nickname", mLive?.storeName)
                        ARouterHelper.openPath(this@LiveDetailActivity, "/im/SingleChatActivity", bundle)
                    } else {
                        ARouterHelper.openBottomToTop(this@LiveDetailActivity, "/user/LoginPswActivity")
                    }
                }
        )
    }

    private fun showGoodsListView() {
        // The popup receives the entity's goods list, which is null when no entity was passed.
        goodsListPV = XPopup.Builder(this)
                .asCustom(GoodsPopupView(this, mLive?.actGoodsList))
                .show()
    }

    var mLive: Live? = null
    override fun initData(savedInstanceState: Bundle?) {
        // Everything below depends on this extra. When it is missing, no view is filled and only
        // the user-info and chat-id requests run, with a null store id.
        mLive = intent.getParcelableExtra("entity")
        LogUtils.i("mLive=" + GsonUtils.toJson(mLive))

        if (mLive != null) {
            ImageLoadHelper.loadCircle(
                    avatarIV,
                    mLive?.logo,
                    R.drawable.ic_default_avatar
            )

            // The store name wins, and actSubject is shown only when storeName is null or empty.
            if (mLive?.storeName.isNullOrEmpty()) {
                nameTV.text = StringUtils.packNull(mLive?.actSubject)
            } else {
                nameTV.text = StringUtils.packNull(mLive?.storeName)
            }

            lookNumberTV.text = mLive?.num.toString() + StringBuilder().append(resources.getString(R.string.live_look))

            updatePraiseView()
            updateAttentionView()

            // At most one branch runs. A state that matches none of the four leaves the player
            // untouched and shows no message.
            if (mLive!!.state == LiveStatus.LIVING.value) {
                // 正在直播
                val url = "http://pull.live-host.example/live/" + mLive?.id + ".flv"
                playerView.starLive(url)
                // Only the live state starts the presenter's timed task, which is given the entity
                // id.
                mPresenter.startTimeTask(mLive?.id)
            } else if (mLive!!.state == LiveStatus.HISTORY.value) {
                // 历史直播
                likeIV.visibility = View.GONE
                likeNumberTV.visibility = View.GONE

                // A replay with no recorded address shows a toast and still sets up and starts the
                // player with null.
                val videoUrl = if (mLive?.actHistory.isNullOrEmpty()) {
                    ToastUtils.setMessage(this, resources.getString(R.string.live_not_history_video))
                    null
                } else {
                    mLive?.actHistory
                }
                playerView.setupPlayer(videoUrl)
                playerView.startPlay()
            } else if (mLive!!.state == LiveStatus.PAUSE.value) {
                // 休眠
                ToastUtils.setMessage(this, resources.getString(R.string.live_hint1))
            } else if (mLive!!.state == LiveStatus.ADVANCE_NOTICE.value) {
                // 告示

                userinfoCL.visibility = View.GONE
                // Along with the store header just above, the preview hides the goods, chat and
                // like controls, so only the preview video and the follow button's area remain.
                goodsListIV.visibility = View.GONE
                chatTV.visibility = View.GONE
                likeIV.visibility = View.GONE
                likeNumberTV.visibility = View.GONE

                val videoUrl = mLive?.actVideo
                playerView.setupPlayer(videoUrl)
                playerView.startPlay()
            }
        }
        mPresenter.getUserInfo(Consumer<UserInfo> {
            // isLogin becomes true only when the returned flag equals 1. The click handlers read
            // whatever value is present at tap time.
            isLogin = it.isLogin == 1
        })
        // Requested even when mLive is null, in which case the store id passed is null.
        mPresenter.getChatId(mLive?.storeId)
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        // Type 2: the user logged in (e.g. from the Chat prompt), so the chat is fetched again as theirs.
        if (event?.type == 2) mPresenter.getChatId(mLive?.storeId)
    }

    /**
     * Overwritten on each getChatIdResult, including after a login event triggers a fresh request.
     */
    var chatId: String? = null
    override fun getChatIdResult(message: Message) {
        chatId = message.id
    }

    private fun updateAttentionView() {
        // isLike drives the follow button text, not the like icon; 1 means already followed.
        if (mLive!!.isLike == 1) {
            attentionTV.text = resources.getString(R.string.yet_attention)
        } else {
            attentionTV.text = resources.getString(R.string.attention)
        }
    }

    private fun updatePraiseView() {
        val isPraise = mLive!!.isPraise
        if (isPraise == 1) {
            // A liked entry tints the icon, and any other isPraise value makes the tint
            // transparent.
            IconUtils.setColor(likeIV, resources.getColor(R.color.cl_fe5502))
        } else {
            IconUtils.setColor(likeIV, Color.TRANSPARENT)
        }

        var num = mLive?.praiseNum
        if (num.isNullOrEmpty()) {
            num = "0"
        }
        // praiseNum is text, so a null or empty value shows "0" rather than an empty label.
        likeNumberTV.text = num
    }

    override fun updatePraiseSuccess() {
        likeIV.isClickable = true
        // Flips the local like state after the server accepts it. For example, praiseNum "12" with
        // isPraise 1 becomes "11" with isPraise 0. A praiseNum that is missing or not numeric text
        // counts as 0, matching the "0" fallback in updatePraiseView.
        val num = mLive!!.praiseNum?.toIntOrNull() ?: 0
        val resultNum: Int
        if (mLive != null && mLive?.isPraise == 1) {
            mLive?.isPraise = 0
            resultNum = num - 1
        } else {
            mLive?.isPraise = 1
            resultNum = num + 1
        }
        mLive!!.praiseNum = resultNum.toString()
        updatePraiseView()

        // Posted after each accepted like toggle, with no payload attached.
        val messageEvent = MessageEvent(39)
        EventBus.getDefault().post(messageEvent)
    }

    override fun updatePraiseFail() {
        likeIV.isClickable = true
    }

    override fun updateAttentionSuccess() {
        attentionTV.isClickable = true

        // Follow state toggles like the praise flag does, but it has no counter and posts no
        // event.
        if (mLive != null && mLive?.isLike == 1) {
            mLive?.isLike = 0
        } else {
            mLive?.isLike = 1
        }
        updateAttentionView()
    }

    override fun updateAttentionFail() {
        attentionTV.isClickable = true
    }

    override fun getLookPeopleTotalResult(result: Live?) {
        if (result != null) {
            val newNum = result.num
            // Only a changed total updates the text and posts an event that carries the result. If
            // mLive is null the comparison passes, the safe call skips the assignment, and the
            // text and event still go out.
            if (mLive == null || newNum != mLive?.num) {
                mLive?.num = result.num
                lookNumberTV.text = result.num.toString() + resources.getString(R.string.live_look)

                val messageEvent = MessageEvent(56)
                messageEvent.obj = result
                EventBus.getDefault().post(messageEvent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only while it reports that it is playing.
        if (playerView != null && playerView.isPlay) {
            playerView.getCurrentPlayer().release()
        }
    }

    override fun onPause() {
        // Pausing the video before the base class pauses keeps playback from running in the
        // background. onResume mirrors this.
        playerView.getCurrentPlayer().onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        playerView.getCurrentPlayer().onVideoResume(false)
        super.onResume()
    }

    override fun onBackPressed() {
        // Leaving a full-screen player window uses up the back press first.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        if (goodsListPV != null) {
            // A visible goods popup is dismissed and forgotten, which uses up the press. A popup
            // that was already dismissed falls through to the normal back action.
            if (!goodsListPV!!.isDismiss) {
                if (goodsListPV != null) {
                    goodsListPV?.dismiss()
                }
                goodsListPV = null
                return
            }
        }
        super.onBackPressed()
    }
}
