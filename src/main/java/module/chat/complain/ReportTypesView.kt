/*
 * Shows report categories in a bottom sheet popup as a vertical RecyclerView with dividers, and
 * forwards row taps to the listener the caller supplies. The list and listener are fixed at
 * construction, and onCreate builds the adapter from them.
 */
package module.chat.complain

import android.content.Context
import android.graphics.drawable.ColorDrawable

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.core.BottomPopupView

import kotlinx.android.synthetic.main.im_popup_report.view.*

import module.chat.R
import module.common.data.entiry.ReportCategory
import module.common.utils.DensityUtil
import module.common.view.LinearDividerDecoration

class ReportTypesView(
    context: Context,
    val list: List<ReportCategory>,
    val listener: OnItemClickListener?,
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.im_popup_report
    }

    override fun onCreate() {
        super.onCreate()
        contentRV.layoutManager = LinearLayoutManager(context)
        val adapter = ReportAdapter(list)
        contentRV.adapter = adapter
        val itemDecoration = LinearDividerDecoration(adapter,
            ColorDrawable(context.resources.getColor(R.color.cl_e5e5e5)),
            DensityUtil.dip2px(context, 1f))
        contentRV.addItemDecoration(itemDecoration)
        // The caller's listener receives the row position and uses it to index the same list.
        adapter.setOnItemClickListener(listener)
    }
}
