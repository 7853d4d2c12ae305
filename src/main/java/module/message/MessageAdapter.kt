/*
 * Binds each Message to a message_item_message row: a circular avatar from logo with a
 * default-avatar fallback, and the merchant name and description passed through
 * StringUtils.packNull. LoadMoreModule gives the adapter the loadMoreModule that the fragment uses
 * for paging.
 */
package module.message

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.Message
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils

class MessageAdapter(list: MutableList<Message>?) :
    BaseQuickAdapter<Message, BaseViewHolder>(R.layout.message_item_message, list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Message) {
        ImageLoadHelper.loadCircle(holder.getView<ImageView>(R.id.avatarIV), item.logo, R.drawable.ic_default_avatar)
        holder.setText(R.id.nameTV, StringUtils.packNull(item.merchantName))
            .setText(R.id.messageTV, StringUtils.packNull(item.description))
    }
}
