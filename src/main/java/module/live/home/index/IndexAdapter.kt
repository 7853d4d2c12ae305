/*
 * Binds IndexEntity rows to one of four item layouts chosen by item type, with load-more support.
 * The init block maps each IndexEntityType value to a layout. convert fills the fields every
 * layout shares through setCommonData, then adds text specific to the type.
 */
package module.live.home.index

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.common.data.entiry.Live
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.live.R

class IndexAdapter : BaseMultiItemQuickAdapter<IndexEntity, BaseViewHolder>(),
    LoadMoreModule {

    init {
        addItemType(
            IndexEntityType.ADVANCE_NOTICE.value,
            R.layout.live_item_advance_notice
        )
        addItemType(
            IndexEntityType.LIVING.value,
            R.layout.live_item_living
        )
        addItemType(
            IndexEntityType.PAUSE.value,
            R.layout.live_item_pause
        )
        addItemType(
            IndexEntityType.HISTORY.value,
            R.layout.live_item_history
        )

    }

    override fun convert(holder: BaseViewHolder, item: IndexEntity) {
        val live = item.live
        when (item.itemType) {
            IndexEntityType.ADVANCE_NOTICE.value -> {
                setCommonData(holder, live)
                holder.setText(R.id.liveDateTV, live?.startTime)
            }
            IndexEntityType.LIVING.value -> {
                setCommonData(holder, live)
                // The count text is the number joined to the localized live_look string, so num =
                // 120 shows "120" followed by that suffix.
                holder.setText(
                    R.id.lookNumberTV, live?.num.toString() + context.resources.getString(
                        R.string.live_look
                    )
                )
            }
            IndexEntityType.PAUSE.value -> {
                setCommonData(holder, live)
                holder.setText(
                    R.id.lookNumberTV, live?.num.toString() + context.resources.getString(
                        R.string.live_look
                    )
                )
            }
            // History items show only the common cover, avatar and name.
            IndexEntityType.HISTORY.value -> {
                setCommonData(holder, live)
            }
        }

    }

    /**
     * Every registered layout must contain liveIV, avatarIV and nameTV, because each item type
     * calls this. The avatar is loaded as a circle, and both images fall back to default
     * drawables.
     */
    private fun setCommonData(holder: BaseViewHolder, live: Live?) {
        val liveIV = holder.getView<ImageView>(R.id.liveIV)
        val avatarIV = holder.getView<ImageView>(R.id.avatarIV)
        ImageLoadHelper.load(liveIV, live?.actImg, R.drawable.ic_default)
        ImageLoadHelper.loadCircle(avatarIV, live?.logo, R.drawable.ic_default_avatar)
        holder.setText(R.id.nameTV, StringUtils.packNull(live?.actName))


    }


}
