/*
 * Implements the chat input bar: it inflates its layout, wires the buttons and text field, and
 * toggles a bottom panel ViewPager whose pages 0, 1 and 2 are opened by the common-phrase, emoji
 * and more buttons. Text leaves through the send button or through a MessageEvent, goes to
 * InputPresenter.sendMessage, and is echoed to the chat by posting a MessageEvent of type 42. The
 * panel selection, keyboard flag, user info and RFQ id are shared state, and the last two feed
 * each outgoing RFQMessage. initMoreView must run before the panel is shown, and setRFQId before
 * sending, or the pager has no adapter and messages carry a null mediaId.
 */
package modle.chat.input

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentManager

import io.reactivex.functions.Consumer

import java.util.Date

import kotlinx.android.synthetic.main.im_chat_bottom.view.*

import model.emoji.EmojiEntity
import model.emoji.EmojiUtil

import module.chat.R
import module.chat.input.InputContract
import module.chat.input.InputPresenter
import module.chat.input.MorePageAdapter
import module.chat.message.ChatEntity
import module.common.base.BaseLayoutView
import module.common.data.entiry.Goods
import module.common.data.entiry.RFQMessage
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.utils.DateUtils
import module.common.utils.KeyBoardUtils
import module.common.utils.SoftKeyBoardListener
import module.common.utils.ToastUtils
import module.common.view.NoScrollViewPager

import org.greenrobot.eventbus.EventBus

/**
 * 聊天输入区域
 */
class InputView(context: Context, attrs: AttributeSet?) : BaseLayoutView<InputPresenter>(context, attrs), InputContract.View {
    /**
     * Stays null until the presenter answers getEmojiList through getEmojiListResult; it is passed
     * as is to EmojiUtil when an emoji tag is inserted.
     */
    var emojiEntityList: MutableList<EmojiEntity>? = null

    /*键盘是否显示*/
    private var keyBoardShow = false
    private var mGoods: Goods? = null
    private var mRfqId: String? = null
    private var userInfo: UserInfo? = null
    /*当前选择位置*/
    private var selectPosition = -1
    /**
     * Dispatches on event.type: 44 sends a ready-made RFQMessage, 46 inserts an emoji tag, 47
     * clears the field, and 48 sends a text string; other types do nothing here. Each cast with as
     * throws ClassCastException if obj is not the expected type.
     */
    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        /*发送消息*/
        if (event != null && event.type == 44) {
            val message = event.obj as RFQMessage
            // Unlike sendTextMessage, this path neither clears the field nor posts the type 42
            // echo event.
            mPresenter.sendMessage(message)
        } else if (event != null && event.type == 46) {
            var emojiEntity = event.obj as EmojiEntity
            var content: String = inputEt.text.toString()
            // Trimming drops surrounding spaces before the tag is appended, e.g. the text ' hi '
            // with tag [YES] becomes 'hi[YES]'.
            content = "${content.trim()}${emojiEntity.tag}"
            EmojiUtil.identifyFaceExpression(context, emojiEntityList, inputEt, content, 0)
        } else if (event != null && event.type == 47) {
            var content: String = inputEt.text.toString()
            // Clears only when the whole text starts with [ and ends with ], e.g. [YES] or
            // [YES][NO] is wiped while hi[YES] is left as it is.
            if (content.isNotEmpty() && content.startsWith("[") && content.endsWith("]")) {
                inputEt.setText("")
            }
        } else if (event != null && event.type == 48) {
            // The string is sent as given, without the trim that the send button applies.
            sendTextMessage(event.obj as String)
        }
    }

    override fun initView() {
        // attachToRoot is true, so the layout's views become children of this view; this must come
        // before initListener because the synthetic view references resolve against these
        // children.
        LayoutInflater.from(context).inflate(R.layout.im_chat_bottom, this, true)
        initListener()
        // userInfo is set only when this consumer runs; a message sent before then carries a null
        // avatar and userId.
        mPresenter.getUserInfo(Consumer {
            userInfo = it as UserInfo
        })
        mPresenter.getEmojiList()
    }

    public fun initMoreView(fm: FragmentManager) {
        moreVP.adapter = MorePageAdapter(fm)
        // Keeps up to three pages on each side of the current one alive, so switching among panel
        // pages 0 to 2 does not recreate them.
        moreVP.offscreenPageLimit=3
    }

    override fun setPresenter(): InputPresenter {
        return InputPresenter(context, this)
    }

    /**
     * 初始化事件
     */
    private fun initListener() {
        /*监听键盘是否显示*/
        SoftKeyBoardListener.setListener(context as Activity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // Opening the keyboard closes the panel, so the two never show together;
            // setOperationPage does the reverse by closing the keyboard.
            override fun keyBoardShow(height: Int) {
                keyBoardShow = true
                // selectPosition is reset here, so the next tap on any button opens the panel.
                moreVP.visibility = View.GONE
                selectPosition = -1
            }

            override fun keyBoardHide(height: Int) {
                keyBoardShow = false
            }

        })
        commonLanguageTV.setOnClickListener {
            setOperationPage(0)
        }
        emojiIb.setOnClickListener {
            setOperationPage(1)
        }
        more_operation_ib.setOnClickListener {
            setOperationPage(2)
        }
        send_bt.setOnClickListener {
            val content: String = inputEt.text.toString().trim()
            sendTextMessage(content)
        }
        inputEt.addTextChangedListener(object : TextWatcher {
            private var start = 0;
            private var count = 0;
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                this.start = start
                this.count = count;
                // s!! throws if the watcher gets null. Visibility follows the raw length, so even
                // whitespace-only text swaps the more button for the send button.
                if (s!!.length > 0) {
                    send_bt.visibility=View.VISIBLE;
                    more_operation_ib!!.visibility=View.GONE;
                } else {
                    send_bt.visibility=View.GONE;
                    more_operation_ib!!.visibility=View.VISIBLE;
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * Builds the message from the current user and RFQ id, hands it to the presenter, clears the
     * field, then at once posts a type 42 event carrying a RIGHT_TEXT ChatEntity, without waiting
     * for sendMessageSuccess or sendMessageFail.
     */
    private fun sendTextMessage(content: String) {
        val message = RFQMessage()
        message.content = content
        message.mediaId = mRfqId
        message.avatar = userInfo?.avatar
        message.userId = userInfo?.userId
        message.createTime = DateUtils.dateToString(Date(), "yyyy-MM-dd HH:mm:ss")
        mPresenter.sendMessage(message)
        // Clearing triggers the TextWatcher, which hides the send button and shows the more button
        // again.
        inputEt.setText("")
        var chatEntity = ChatEntity(ChatEntity.Type.RIGHT_TEXT.value)
        chatEntity.message = message
        var event: MessageEvent = MessageEvent(42)
        event.obj = chatEntity
        EventBus.getDefault().post(event)
    }

    /**
     * 设置底部选择事件
     *
     * [position]选择位置，会改变当前状态
     */
    public fun setOperationPage(position: Int) {
        /*与上次选择内容相同*/
        if (position == selectPosition) {
            // Tapping the open page closes the panel: emoji (1) then emoji again shows page 1 and
            // then hides it, while tapping more (2) with page 1 open just switches pages.
            selectPosition = -1
            // The transition must begin before the visibility change so that ChangeBounds animates
            // the resize of inputRootLL.
            TransitionManager.beginDelayedTransition(inputRootLL, ChangeBounds())
            if (moreVP.isShown) {
                moreVP.visibility = View.GONE
            }
        } else {
            // false jumps straight to the page without the swipe animation.
            moreVP.setCurrentItem(position, false)
            TransitionManager.beginDelayedTransition(inputRootLL, ChangeBounds())
            if (!moreVP.isShown) {
                moreVP.visibility = View.VISIBLE
            }
            /*隐藏键盘*/
            if (keyBoardShow) {
                KeyBoardUtils.closeKeybord(inputEt.windowToken, context)
            }
            // Recorded last; a later keyboard-show callback resets it to -1.
            selectPosition = position;
        }
    }

    public fun setRFQId(goods: Goods?, rfqId: String?) {
        this.mGoods = goods
        // Stored for sendTextMessage, which writes rfqId into each message's mediaId.
        this.mRfqId = rfqId
    }

    override fun getEmojiListResult(list: MutableList<EmojiEntity>) {
        // Answer to the getEmojiList request made in initView.
        this.emojiEntityList = list
    }

    override fun sendMessageSuccess() {
    }

    override fun sendMessageFail(message: String?) {
        // Failure only shows a toast; the type 42 event posted by sendTextMessage is not withdrawn
        // here.
        ToastUtils.setMessage(context,message);
    }
}
