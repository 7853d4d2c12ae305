/*
 * Shows comments in a list with load-more support. Each row uses the shared comment layout and is
 * filled by bindComment, so every list that calls it draws rows the same way.
 */
package com.galrevex.comment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.common.data.entiry.Comment
import module.common.utils.DateUtils
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import java.util.Date

class CommentAdapter(list: ArrayList<Comment>) :
    BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.comment_item_comment, list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Comment) {
        bindComment(holder, item)
    }
}

/** One comment row (also used by the replies list): avatar, nickname, text and date. */
fun bindComment(holder: BaseViewHolder, item: Comment) {
    ImageLoadHelper.loadCircle(holder.getView<ImageView>(R.id.avatarIV), item.avatar)
    // A missing nickname or content goes through packNull. updateTime is read as a millisecond
    // count, so a null or non-numeric value leaves the date blank.
    holder.setText(R.id.nicknameTV, StringUtils.packNull(item.nickName))
        .setText(R.id.contentTV, StringUtils.packNull(item.content))
        .setText(R.id.dateTV, item.updateTime?.toLongOrNull()?.let { DateUtils.dateToString(Date(it), "MM-dd HH:mm") } ?: "")
}
