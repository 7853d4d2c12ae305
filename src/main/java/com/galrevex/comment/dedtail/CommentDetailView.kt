/*
 * Shows one comment in a bottom popup, with its child comments listed below it, and lets the user
 * reply to it. On create it registers with EventBus, gives the presenter the dynamic and comment
 * ids, inflates the header and asks for child comments. The presenter answers through the contract
 * callbacks, which replace or append adapter data depending on whether it is refreshing. Tapping
 * the input opens a separate input popup, and its text comes back as a MessageEvent that is sent
 * as a reply. Dismissing unregisters from EventBus and unsubscribes the presenter.
 */
package com.galrevex.comment.dedtail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.galrevex.comment.R
import com.galrevex.comment.input.InputContentView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback

import java.util.Date

import kotlinx.android.synthetic.main.comment_layout_comment_detail.view.*

import module.common.data.entiry.Comment
import module.common.data.entiry.Dynamic
import module.common.event.MessageEvent
import module.common.utils.DateUtils
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.common.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentDetailView(context: Context,
                        val comment: Comment,
                        val dynamic: Dynamic) : BottomPopupView(context), CommentDetailContract.View {

    /**
     * These header views are assigned only in getHeaderView, so anything that reads them has to
     * run after the header has been inflated.
     */
    lateinit var avatarIV: ImageView
    lateinit var nicknameTV: TextView
    lateinit var contentTV: TextView
    lateinit var dateTV: TextView

    lateinit var mPresenter: CommentDetailPresenter

    /**
     * Holds the most recent input popup and is replaced on each tap of the input field.
     */
    var popupView: BasePopupView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.comment_layout_comment_detail
    }

    override fun onCreate() {
        super.onCreate()

        EventBus.getDefault().register(this)

        mPresenter = CommentDetailPresenter(context, this)
        // The presenter needs both ids before any child-comment request or reply is made.
        mPresenter.setRequestParams(dynamic.id, comment.id)

        contentRV.layoutManager = LinearLayoutManager(context)
        contentRV.adapter = commentAdapter
        // The header must be inflated here, before initData runs, because initData writes to the
        // lateinit header views.
        commentAdapter.setHeaderView(getHeaderView())
        // Keeps the comment header visible while the empty view is shown.
        commentAdapter.headerWithEmptyEnable = true

        inputTV.setOnClickListener {
            popupView = XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .autoOpenSoftInput(true)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .setPopupCallback(object: XPopupCallback {
                    override fun onShow(popupView: BasePopupView?) {
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                    }

                    override fun beforeShow(popupView: BasePopupView?) {
                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {
                    }

                    // Returning true consumes the back press, so it only closes the input popup
                    // and leaves this detail popup open.
                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        popupView?.dismiss()
                        return true
                    }

                    override fun onDrag(popupView: BasePopupView?,
                                        value: Int,
                                        percent: Float,
                                        upOrLeft: Boolean) {
                    }

                    override fun onCreated(popupView: BasePopupView?) {
                    }

                    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
                    }
                })
                .asCustom(InputContentView(context))
                .show()
        }

        initData()
    }

    private fun initData() {
        ImageLoadHelper.loadCircle(avatarIV, comment.avatar)
        nicknameTV.text = StringUtils.packNull(comment.nickName)
        contentTV.text = StringUtils.packNull(comment.content)
        // Long.valueOf turns updateTime into the millisecond timestamp that Date expects, and the
        // result is shown as month-day hour:minute.
        dateTV.text = DateUtils.dateToString(Date(java.lang.Long.valueOf(comment.updateTime)), "MM-dd HH:mm")

        mPresenter.getChildCommentData()
    }

    /**
     * Created at construction with an empty list, so it already exists when onCreate attaches it
     * to the RecyclerView.
     */
    val commentAdapter = ChildCommentAdapter(mutableListOf())

    private fun getHeaderView(): View {
        val headerView = LayoutInflater.from(context).inflate(R.layout.comment_header_detail, null)
        avatarIV = headerView.findViewById(R.id.avatarIV)
        nicknameTV = headerView.findViewById(R.id.nicknameTV)
        contentTV = headerView.findViewById(R.id.contentTV)
        dateTV = headerView.findViewById(R.id.dateTV)
        return headerView
    }

    override fun onDismiss() {
        super.onDismiss()

        EventBus.getDefault().unregister(this)
        mPresenter.unsubscribe()
    }

    override fun getChildCommentDataSuccess(comments: MutableList<Comment>?) {
        // On a refresh the list is replaced, even by null or empty data. On a load-more, an empty
        // page ends paging and a non-empty one is appended. For example, a load-more that returns
        // three comments adds three rows.
        if (mPresenter.isRefresh()) {
            this.commentAdapter.setNewData(comments)
        } else {
            if (comments.isNullOrEmpty()) {
                this.commentAdapter.loadMoreModule.loadMoreEnd()
            } else {
                this.commentAdapter.loadMoreModule.loadMoreComplete()
                this.commentAdapter.addData(comments)
            }
        }

        // The empty view is attached only when the adapter holds no rows after the update.
        if (this.commentAdapter.data.isEmpty()) {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.comment_empty_view, null)
            this.commentAdapter.setEmptyView(emptyView)
        }
    }

    override fun getChildCommentDataFail(message: String?) {
        ToastUtils.setMessage(context, message)
        // The load-more footer is marked as failed whether or not the failed request was a
        // refresh.
        this.commentAdapter.loadMoreModule.loadMoreFail()
    }

    override fun commentFail(message: String?) {
        ToastUtils.setMessage(context, message)
    }

    override fun commentSuccess(message: String?) {
        ToastUtils.setMessage(context, message)
        // Resets the presenter's paging before fetching again, so the list reloads and can include
        // the new reply.
        mPresenter.initParams()
        mPresenter.getChildCommentData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Event type 6 carries the text entered in the input popup
        if (6 == event.type) {
            // The cast throws if a type-6 event carries anything other than a String.
            val inputContent = event.obj as String
            // The reply is posted under this popup's comment and dynamic.
            mPresenter.comment(inputContent, comment.id, dynamic)
        }
    }
}
