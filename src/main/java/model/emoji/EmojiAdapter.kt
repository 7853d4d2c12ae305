/*
 * Binds each emoji entity to one item of emoji_item by setting its image resource on emojiIV.
 */
package model.emoji

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EmojiAdapter(list: MutableList<EmojiEntity>) : BaseQuickAdapter<EmojiEntity, BaseViewHolder>(R.layout.emoji_item, list) {

    override fun convert(holder: BaseViewHolder, item: EmojiEntity) {
        holder.setImageResource(R.id.emojiIV,item.resId)
    }

}
