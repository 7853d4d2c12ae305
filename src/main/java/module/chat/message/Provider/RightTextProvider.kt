/*
 * Binds a right-side text message row for ChatEntity items of type RIGHT_TEXT. As in the left-side
 * text row, contentTV gets its text only through EmojiUtil, which receives the view, the
 * packNull-wrapped content and the emoji list stored on MessageListView. convert then loads the
 * circular avatar and sets the date label from the parsed createTime. Changing that shared emoji
 * list therefore changes how text rows bound afterwards are rendered.
 */
package module.chat.message.Provider

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import model.emoji.EmojiUtil

import module.chat.IMDateUtils
import module.chat.R
import module.chat.message.ChatEntity
import module.chat.message.MessageListView
import module.common.utils.DateUtils
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils

//右-文字
class RightTextProvider : BaseItemProvider<ChatEntity>() {
    override val itemViewType: Int get() {
        return ChatEntity.Type.RIGHT_TEXT.value
    }

    override val layoutId: Int get() {
        return R.layout.im_provider_right_text
    }

    override fun convert(helper: BaseViewHolder, item: ChatEntity) {
        val message = item.message
        val avatarIV = helper.getView<ImageView>(R.id.avatarIV)
        val contentTV = helper.getView<TextView>(R.id.contentTV)
        EmojiUtil.identifyFaceExpression(
            context, MessageListView.emojiEntityList, contentTV, StringUtils.packNull(message?.content),
            0
        )

        ImageLoadHelper.loadCircle(avatarIV, message?.avatar)
        helper.setText(
            R.id.dateTV,
            IMDateUtils.getTimestampString(DateUtils.parseYYMMDDHHMMSS(message?.createTime))
        )
    }
}
