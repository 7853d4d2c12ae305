/*
 * Binds each SpellGroup row. It restarts the row's countdown from actualEndTime, loads the user's
 * avatar as a circle with a default drawable, and fills in the nickname and the count of places
 * still open.
 */
package module.goods.detail.index.home

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import module.common.data.entiry.SpellGroup
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.common.view.CountDownView
import module.goods.R

class SpellGroupAdapter(list: MutableList<SpellGroup>) :
    BaseQuickAdapter<SpellGroup, BaseViewHolder>(R.layout.goods_item_spell_group, list) {
    override fun convert(holder: BaseViewHolder, spellGroup: SpellGroup) {
        val avatarIV = holder.getView<ImageView>(R.id.avatarIV)
        val countTimeTV = holder.getView<CountDownView>(R.id.countTimeTV)
        // Stopping first keeps a recycled row from running the previous group's countdown, and
        // when actualEndTime is null or empty the countdown stays stopped.
        countTimeTV.stopCountDown()
        spellGroup.actualEndTime?.let {
            if (it.isNotEmpty()) {
                // A non-numeric string throws NumberFormatException here.
                countTimeTV.start(it.toLong())
            }
        }

        ImageLoadHelper.loadCircle(avatarIV, spellGroup.user?.avatar, R.drawable.ic_default_avatar)

        val surplusStr = context.resources.getString(R.string.goods_format_spell_group)
        // For example, numbers 5 and curNumbers 3 put "2" into the format string.
        val countStr = String.format(surplusStr, (spellGroup.numbers - spellGroup.curNumbers).toString())

        holder.setText(R.id.nameTV, StringUtils.packNull(spellGroup.user?.nickName))
            .setText(R.id.spellGroupTotalTV, countStr)
    }
}
