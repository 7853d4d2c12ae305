/*
 * Shows a paged message list: a SmartRefreshLayout wraps a RecyclerView fed by messageAdapter, and
 * MessagePresenter loads pages and reports back through getMessagesSuccess, getMessagesFail and
 * hideLoadingUI. A pull, the initial autoRefresh and a type-2 MessageEvent call resetPage before
 * getMessages, so the presenter's isRefresh makes the result replace the list. Load-more calls
 * getMessages alone, so the page is appended. Tapping a row opens the single-chat route with that
 * message's id and merchant name.
 */
package module.message

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import module.common.base.BaseFragment
import module.common.data.entiry.Message
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.view.ActionBarView
import module.common.view.CommonEmptyView
import module.common.view.LinearDividerDecoration

class MessageFragment : BaseFragment<MessagePresenter>(), MessageContract.View {

    /**
     * Only type 2 reloads, the same way a pull does; other types go to the base handler alone.
     */
    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        if (event?.type == 2) {
            mPresenter.resetPage()
            mPresenter.getMessages()
        }
    }

    /**
     * Created with an empty list at construction, so it exists before initView attaches it and
     * registers its listeners.
     */
    val messageAdapter = MessageAdapter(mutableListOf())

    override fun setPresenter(): MessagePresenter {
        return MessagePresenter(activity, this)
    }

    override fun getLayoutView(): Int = R.layout.message_fragment_home

    override fun initData() {
        // Starting a refresh here runs the refresh listener set in initView, so the first page
        // takes the same resetPage-then-getMessages path as a manual pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh()
    }

    override fun initView() {
        requireView().findViewById<ActionBarView>(R.id.actionBarV).setData(activity as Activity, resources.getString(R.string.message))
        requireView().findViewById<ActionBarView>(R.id.actionBarV).hideImageBack(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).run {
            setRefreshHeader(ClassicsHeader(context))
        }

        // 配置recyclerview
        requireView().findViewById<RecyclerView>(R.id.contentRV).run {
            layoutManager = LinearLayoutManager(this@MessageFragment.context)
            adapter = messageAdapter
        }
        // The divider is a 1dp line, converted to pixels, in colour cl_f1f1f1, with setDrawFoot
        // and setmDrawLastItem both turned on.
        LinearDividerDecoration(
            messageAdapter,
            ColorDrawable(resources.getColor(R.color.cl_f1f1f1)),
            DensityUtil.dip2px(context, 1F)
        ).run {
            setDrawFoot(true)
            setmDrawLastItem(true)
            requireView().findViewById<RecyclerView>(R.id.contentRV).addItemDecoration(this)
        }

        // 绑定刷新事件
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).run {
            // resetPage must come first so that isRefresh is true when the result arrives and the
            // list is replaced instead of appended to.
            setOnRefreshListener { mPresenter.resetPage(); mPresenter.getMessages() }
        }

        messageAdapter.loadMoreModule.run {
            // Without resetPage the presenter's page state carries on, so the result takes the
            // append branch in getMessagesSuccess.
            setOnLoadMoreListener { mPresenter.getMessages() }
        }

        messageAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // The chat screen receives the keys "id" and "nickname", both read from the Message at
            // the tapped position.
            bundle.putString("id", messageAdapter.getItem(position).id)
            bundle.putString("nickname", messageAdapter.getItem(position).merchantName)
            ARouterHelper.openPath(context, "/im/SingleChatActivity", bundle)
        }
    }

    override fun getMessagesSuccess(messages: MutableList<Message>?) {
        // On a refresh, setList replaces every row, even when messages is null or empty.
        if (mPresenter.isRefresh()) {
            messageAdapter.setList(messages)
        } else {
            if (messages.isNullOrEmpty()) {
                // A null or empty page ends paging; true is passed as gone, so no end-of-list
                // footer is shown.
                messageAdapter.loadMoreModule.loadMoreEnd(true)
            } else {
                messageAdapter.addData(messages)
                messageAdapter.loadMoreModule.loadMoreComplete()
            }
        }

        // Checked after either branch, so a refresh that returns zero messages shows
        // CommonEmptyView.
        if (messageAdapter.data.isEmpty()) {
            messageAdapter.setEmptyView(CommonEmptyView(context!!))
        }
    }

    override fun getMessagesFail(message: String?) {
        // Marks only the load-more footer as failed; the refresh header is stopped separately in
        // hideLoadingUI.
        messageAdapter.loadMoreModule.loadMoreFail()
    }

    override fun hideLoadingUI() {
        // finishRefresh runs only while the header is refreshing, so ending a load-more leaves the
        // header alone.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        }
    }
}
