/*
 * Shows emojis in a seven-column grid and forwards taps over EventBus. Tapping an emoji posts
 * event 46 carrying that entity, and the delete button posts event 47. initData asks the presenter
 * for data, and getEmojiDataResult fills the adapter once the data arrives.
 */
package model.emoji

import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.android.synthetic.main.emoji_fragment_index.*

import module.common.base.BaseFragment
import module.common.event.MessageEvent
import module.common.utils.DensityUtil
import module.common.view.GridSpaceDecoration

import org.greenrobot.eventbus.EventBus

class EmojiFragment : BaseFragment<EmojiPresenter>(), EmojiContract.View {

    val emojiAdapter = EmojiAdapter(arrayListOf())

    override fun setPresenter(): EmojiPresenter {
        return EmojiPresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.emoji_fragment_index
    }

    override fun initData() {
        mPresenter.getEmojiData()
    }

    override fun initView() {
        emojiRV.layoutManager = GridLayoutManager(context, 7)
        emojiRV.adapter = emojiAdapter

        // Uses the same 7 as the layout manager's span count, with 16 dp spacing.
        val spaceDecoration = GridSpaceDecoration(emojiAdapter, DensityUtil.dip2px(context, 16f), 7)
        emojiRV.addItemDecoration(spaceDecoration)

        emojiAdapter.setOnItemClickListener { adapter, itemView, position ->
            var messageEvent=MessageEvent(46)
            // getItem returns the entity at the tapped position, which receivers read from obj.
            messageEvent.obj=emojiAdapter.getItem(position)
            EventBus.getDefault().post(messageEvent)
        }

        deleteCV.setOnClickListener {
            var messageEvent=MessageEvent(47)
            EventBus.getDefault().post(messageEvent)
        }

    }

    /**
     * setList replaces all current items with the given list.
     */
    override fun getEmojiDataResult(list: MutableList<EmojiEntity>) {
        emojiAdapter.setList(list)
    }

}
