/*
 * Binds fan rows for IndexFragment's list. The LoadMoreModule interface gives the adapter the
 * loadMoreModule that IndexFragment drives for paging.
 */
package module.user.fans.index

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.common.data.entiry.Fans
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.user.R

/**
 * 粉丝适配器
 */
class FansAdapter(list: MutableList<Fans>) : BaseQuickAdapter<Fans, BaseViewHolder>(
    R.layout.user_item_fans, list
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Fans) {
        // Loads the avatar clipped to a circle, falling back to ic_default_avatar.
        ImageLoadHelper.loadCircle(
            holder.getView(R.id.avatarIV),
            item.avatar,
            R.drawable.ic_default_avatar
        )
        // The mobile number goes through phonePartHide, while the other texts go through packNull.
        holder.setText(R.id.nicknameTV, StringUtils.packNull(item.name))
            .setText(R.id.mobileTV, StringUtils.phonePartHide(item.mobile))
            .setText(R.id.dateTV, StringUtils.packNull(item.createTime))
    }
}
