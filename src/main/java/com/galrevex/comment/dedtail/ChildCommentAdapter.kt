/*
 * Shows a comment's replies with load-more support, filling each row through the same bindComment
 * as the main comment list, so both lists share one row layout.
 */
package com.galrevex.comment.dedtail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrevex.comment.R
import com.galrevex.comment.bindComment
import module.common.data.entiry.Comment

class ChildCommentAdapter(list: MutableList<Comment>) :
    BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.comment_item_comment, list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Comment) {
        bindComment(holder, item)
    }
}
