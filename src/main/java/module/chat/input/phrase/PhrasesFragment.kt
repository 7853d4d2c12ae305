/*
 * Shows preset phrases from a string array resource as a vertical list with dividers. On a tap, it
 * posts the chosen phrase on the default EventBus for a subscriber to take. It reuses the
 * more-operations layout for its RecyclerView and needs no presenter.
 */
package module.chat.input.phrase

import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import kotlinx.android.synthetic.main.im_framgment_more_operation.*

import module.chat.R
import module.common.base.BaseFragment
import module.common.event.MessageEvent
import module.common.utils.DensityUtil
import module.common.view.LinearDividerDecoration

import org.greenrobot.eventbus.EventBus

class PhrasesFragment : BaseFragment<Nothing>() {
    /**
     * The adapter is created empty along with the fragment and filled in initView, so it exists
     * before the view does.
     */
    private var phraseAdapter = PhraseAdapter(ArrayList())
    override fun getLayoutView(): Int {
        return R.layout.im_framgment_more_operation
    }

    override fun initView() {
        contentRV.layoutManager = LinearLayoutManager(context)
        val phrases = resources.getStringArray(R.array.im_phrase_array)
        // setList replaces the adapter's data with the resource phrases each time initView runs.
        phraseAdapter.setList(phrases.asList())
        contentRV.adapter = phraseAdapter
        val itemDecoration = LinearDividerDecoration(phraseAdapter,
            ColorDrawable(resources.getColor(R.color.cl_f1f1f1)),
            DensityUtil.dip2px(context, 1f))
        contentRV.addItemDecoration(itemDecoration)
        phraseAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Code 48 differs from the 43 that MoreOperationFragment sends, which lets
                // subscribers tell a phrase pick apart from a picture request.
                val event = MessageEvent(48)
                // The payload is the tapped phrase string, read by position from the same adapter
                // that displays it.
                event.obj = phraseAdapter.getItem(position)
                EventBus.getDefault().post(event)
            }
        })
    }

    override fun initData() {

    }

    override fun setPresenter(): Nothing? {
        return null
    }
}
