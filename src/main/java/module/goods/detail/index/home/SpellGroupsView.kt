/*
 * Centered popup that lists spell groups in a RecyclerView. onCreate sets a vertical layout, a
 * half-dip divider and the close button. Tapping an item posts a MessageEvent of type 64 carrying
 * that group's id on the default EventBus. The constructor's list is loaded into the adapter last.
 */
package module.goods.detail.index.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.core.CenterPopupView

import module.common.data.entiry.SpellGroup
import module.common.event.MessageEvent
import module.common.utils.DensityUtil
import module.common.view.LinearDividerDecoration
import module.goods.R

import org.greenrobot.eventbus.EventBus

class SpellGroupsView(context: Context, val list: MutableList<SpellGroup>) :
    CenterPopupView(context) {
    /**
     * Starts empty and gets the constructor's list only at the end of onCreate.
     */
    val spellGroupAdapter = SpellGroupAdapter(ArrayList())
    override fun getImplLayoutId(): Int {
        return R.layout.goods_popup_spell_group
    }

    override fun onCreate() {
        super.onCreate()
        val contentRV = findViewById<RecyclerView>(R.id.contentRV)
        contentRV.layoutManager = LinearLayoutManager(context)
        // The 0.5 dip divider height is converted to pixels for the current screen density.
        val decoration = LinearDividerDecoration(
            spellGroupAdapter, ColorDrawable(resources.getColor(R.color.cl_f0f0f0)),
            DensityUtil.dip2px(context, 0.5f)
        )
        findViewById<RecyclerView>(R.id.contentRV).adapter = spellGroupAdapter
        findViewById<RecyclerView>(R.id.contentRV).addItemDecoration(decoration)
        findViewById<ImageView>(R.id.closeIV).setOnClickListener {
            dismiss()
        }
        // Tapping an item posts the event but does not dismiss the popup.
        spellGroupAdapter.setOnItemClickListener { _, _, position ->
            val spellGroup = spellGroupAdapter.getItem(position)
            val event = MessageEvent(64)
            event.obj = spellGroup.id
            EventBus.getDefault().post(event)
        }
        spellGroupAdapter.setList(list)
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
