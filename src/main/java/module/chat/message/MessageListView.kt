/*
 * Shows one chat conversation as a bottom-anchored list with pull-to-refresh, driven by a
 * MessageListPresenter through the MessageListContract.View callbacks. Loading starts in setRFQId,
 * which asks for the emoji list; its result requests history, and each non-empty history page
 * requests the next. An empty page ends that chain and starts a one-second timer asking for new
 * messages, which are appended at the bottom. That timer's Disposable links these paths and is
 * released in destory.
 */
package module.chat.message

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.im_layout_message_list.view.*

import model.emoji.EmojiEntity

import module.chat.R
import module.common.base.BaseLayoutView
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.ToastUtils
import module.common.view.LinearSpaceDecoration

import org.greenrobot.eventbus.EventBus

class MessageListView (context: Context, attributeSet: AttributeSet) :
    BaseLayoutView<MessageListPresenter>(context, attributeSet), MessageListContract.View {

    /**
     * Shared by all instances and replaced whenever any instance receives an emoji list.
     */
    companion object {
        var emojiEntityList: List<EmojiEntity> = ArrayList()
    }

    private var rfqId: String? = null

    lateinit var messageAdapter: MessageAdapter

    /**
     * Null until the first empty history page; after that it holds the running poll timer.
     */
    var newDataDisposable: Disposable? = null

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.im_layout_message_list, this)
        messageAdapter = MessageAdapter()
        val manager = LinearLayoutManager(context)
        messageRV.layoutManager = manager
        // Fills the list from the bottom, so a short conversation rests at the bottom of the view.
        manager.stackFromEnd = true
        if (messageAdapter.data.size > 0) {
            manager.scrollToPositionWithOffset(messageAdapter.data.size - 1, Int.MIN_VALUE)
        }
        messageRV.layoutManager = manager
        (messageRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        messageRV.adapter = messageAdapter
        val offsets = context.resources.getDimension(R.dimen.dp_16).toInt()
        val decoration = LinearSpaceDecoration(messageAdapter, offsets)
        decoration.setmDrawLastItem(true)
        messageRV.addItemDecoration(decoration)

        val materialHeader = MaterialHeader(context)
        smartRefreshLayout.setRefreshHeader(materialHeader)
        smartRefreshLayout.setDragRate(1F)
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener{
            // Pulling down asks for another history page; hideLoadingUI stops the spinner.
            override fun onRefresh(r: RefreshLayout) {
                mPresenter.getHistoryData(rfqId)
            }
        })

        messageAdapter.addChildClickViewIds(R.id.buyNowTV, R.id.pictureCV, R.id.goodsCL)
        messageAdapter.setOnItemChildClickListener { adapter, view, position ->
            val entity: ChatEntity? = messageAdapter.getItem(position)
            if (view.id == R.id.buyNowTV) {
                val event = MessageEvent(45)
                event.obj = entity?.mGoods
                EventBus.getDefault().post(event)

            } else if (view.id == R.id.pictureCV) {
                // The viewer opens only when the row has a message; its content becomes the single
                // list entry, shown from index 0.
                if (entity!!.message != null) {
                    val list = ArrayList<String>()
                    list.add(entity.message!!.content)
                    ARouterHelper.toLookPicture(context as Activity, 0, list, view)
                }
            } else if (view.id == R.id.goodsCL) {
                ARouterHelper.toGoodsDetail(context,entity?.mGoods?.goodsId , entity?.mGoods?.actId)
            }
        }
        initData()
    }

    private fun initData(){
        mPresenter.getUserInfo(object : Consumer<UserInfo> {
            override fun accept(userInfo: UserInfo) {
                // Any isLogin value other than 1 counts as logged out.
                isLogin = userInfo.isLogin == 1
            }
        })
    }

    /**
     * Entry point for loading: the id is kept for every later history and new-data request, and
     * history is requested only once the emoji list has arrived.
     */
    fun setRFQId (rfqId: String?) {
        this.rfqId = rfqId
        mPresenter.getEmojiList()
    }


    override fun setPresenter(): MessageListPresenter {
        return MessageListPresenter(context, this)
    }

    override fun getEmojiListResult(list: List<EmojiEntity>) {
        emojiEntityList = list
        mPresenter.getHistoryData(rfqId)
    }

    override fun getDataFail(message: String?) {
        ToastUtils.setMessage(context, message)
    }

    override fun getNewDataSuccess(list: List<ChatEntity>?) {
        if (!list.isNullOrEmpty()) {
            // Only the first item is compared: with id 42 shown last, a batch 42,43 is dropped
            // entirely while 43,44 is appended; two null ids also count as equal.
            val chatEntity = list[0]
            if (messageAdapter.data.isNotEmpty()) {
                // skip the batch when it starts with the message already shown last
                if (chatEntity.message?.id != messageAdapter.getItem(messageAdapter.data.size - 1).message?.id) {
                    messageAdapter.addData(list)
                    messageRV.scrollToPosition(messageAdapter.data.size - 1)
                }
            } else {
                messageAdapter.addData(list)
                messageRV.scrollToPosition(messageAdapter.data.size - 1)
            }
        }
    }


    override fun hideLoadingUI() {
        if (smartRefreshLayout.isRefreshing) smartRefreshLayout.finishRefresh()
    }

    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)

    }

    override fun getHistoryDataSuccess(entityList: List<ChatEntity>?) {
        // A non-empty refresh page replaces the whole list, then the next page is requested at
        // once, so loading continues page by page.
        if (mPresenter.isRefresh() && !entityList.isNullOrEmpty()) {
            messageAdapter.setList(entityList)
            messageRV.scrollToPosition(messageAdapter.data.size - 1)
            mPresenter.getHistoryData(rfqId)
        } else {
            if (entityList.isNullOrEmpty()) {
                // history exhausted: poll for new messages every second
                newDataDisposable?.dispose()
                // Initial delay 0 makes the first request immediate, then one per second,
                // delivered on the main thread; disposing first keeps a single timer when a later
                // refresh runs out of history again.
                newDataDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(aLong: Long?) {
                            mPresenter.getNewData(rfqId)
                        }
                    })
            } else {
                // Older messages go in front of the existing ones; the scroll keeps the newest
                // message in view before the next older page is requested.
                messageAdapter.addData(0, entityList)
                messageRV.scrollToPosition(messageAdapter.data.size - 1)
                mPresenter.getHistoryData(rfqId)
            }
        }
    }

    override fun destory() {
        super.destory()
        // Stops polling so no getNewData call follows the view's teardown.
        newDataDisposable?.dispose()
    }
}
