/*
 * Shows a bottom popup listing the comments of one Dynamic, pages them through
 * CommentListPresenter, and opens further popups for typing a comment or viewing one comment's
 * detail. onCreate wires the presenter, the EventBus subscription, the adapter and the click
 * handlers, then requests the first page. onDismiss undoes the subscription and the presenter
 * work, so the two calls must stay paired. The presenter answers through the View methods: a page
 * of results either replaces or extends the adapter data depending on its isRefresh flag. Text
 * typed in the input popup comes back as a MessageEvent rather than as a direct call.
 */
package com.galrevex.comment

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.galrevex.comment.dedtail.CommentDetailView
import com.galrevex.comment.input.InputContentView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback

import kotlinx.android.synthetic.main.comment_layout_list.view.*

import module.common.data.entiry.Comment
import module.common.data.entiry.Dynamic
import module.common.event.MessageEvent
import module.common.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentListView(context: Context, val dynamic: Dynamic) : BottomPopupView(context), CommentListContract.View {

    lateinit var mPresenter: CommentListPresenter
    /**
     * Holds the latest detail popup; onMessageEvent does not post from here while that popup is
     * showing.
     */
    var popupView: BasePopupView? = null
    val commentAdapter: CommentAdapter = CommentAdapter(ArrayList())

    override fun getImplLayoutId(): Int {
        return R.layout.comment_layout_list
    }

    override fun onCreate() {
        super.onCreate()

        mPresenter = CommentListPresenter(context, this)
        mPresenter.setDynamicId(dynamic.id)

        // EventBus throws if the same subscriber registers twice, so each onCreate needs the
        // matching unregister in onDismiss.
        EventBus.getDefault().register(this)

        inputTV.setOnClickListener {
            XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .autoOpenSoftInput(true)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(InputContentView(context)).show()
        }

        contentRV.layoutManager = LinearLayoutManager(context)
        contentRV.adapter = commentAdapter
        // Reaching the list end asks the presenter for the next page; the result arrives in
        // getCommentListSuccess or getCommentListFail.
        commentAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getCommentList()
        }

        commentAdapter.setOnItemClickListener { _, _, position ->
            val comment = commentAdapter.getItem(position)
            popupView = XPopup.Builder(context)
                .hasShadowBg(false)
                .enableDrag(false)
                .moveUpToKeyboard(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .setPopupCallback(object : XPopupCallback {
                    override fun onCreated(popupView: BasePopupView?) {

                    }

                    override fun beforeShow(popupView: BasePopupView?) {

                    }

                    override fun onShow(popupView: BasePopupView?) {

                    }

                    override fun onDismiss(popupView: BasePopupView?) {

                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {

                    }

                    // Back press closes only the detail popup and reports it handled, so this list
                    // stays open.
                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        popupView?.dismiss()
                        return true
                    }

                    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {

                    }

                    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {

                    }

                }).asCustom(
                    if (comment != null) {
                        CommentDetailView(context, comment, dynamic)
                    } else {
                        null
                    }
                ).show()
        }

        // First page request; the later pages come through the load-more listener.
        mPresenter.getCommentList()
    }

    override fun onDismiss() {
        EventBus.getDefault().unregister(this)
        mPresenter.unsubscribe()
        super.onDismiss()
    }

    override fun commentFail(message: String?) {
        ToastUtils.setMessage(context, message)
    }

    override fun getCommentListSuccess(totalCount: Int, comments: MutableList<Comment>?) {
        titleTV.text = String.format(resources.getString(R.string.comment_format_comment_number), totalCount.toString())

        // A refresh replaces the rows. Otherwise a null or empty page ends load-more without
        // adding rows; for example, an empty third page keeps the first two pages and stops
        // further requests.
        if (mPresenter.isRefresh) {
            commentAdapter.setNewData(comments)
        } else {
            if (comments.isNullOrEmpty()) {
                commentAdapter.loadMoreModule.loadMoreEnd()
            } else {
                commentAdapter.loadMoreModule.loadMoreComplete()
                commentAdapter.addData(comments)
            }
        }

        // The empty view is set only when no rows remain after this update.
        if (commentAdapter.data.isEmpty()) {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.comment_empty_view, null)
            commentAdapter.setEmptyView(emptyView)
        }
    }

    override fun commentSuccess(message: String?) {
        ToastUtils.setMessage(context, message)
        // After a successful post the presenter is reinitialised and the list fetched again; the
        // reply goes through getCommentListSuccess.
        mPresenter.initParams()
        mPresenter.getCommentList()
    }

    override fun getCommentListFail(message: String?) {
        ToastUtils.setMessage(context, message)
        // Puts load-more into its failed state instead of ending it, so the same page can be
        // requested again.
        commentAdapter.loadMoreModule.loadMoreFail()
    }

    /**
     * 接收消息事件总线
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            6 -> {
                // 发表评论
                if (popupView?.isShow() == true) return
                // Type 6 events must carry the comment text as a String, because this cast throws
                // on any other payload.
                val content = event.obj as String
                mPresenter.comment(content, dynamic)
            }

            else -> {
            }
        }
    }
}
