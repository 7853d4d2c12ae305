/*
 * Shows a four-column grid of extra chat actions, picture and complain, and reacts to taps on
 * them. A tap on picture posts an event on the default EventBus for a subscriber to handle. A tap
 * on complain opens ComplainActivity through ARouterHelper. The fragment needs no presenter, so
 * setPresenter returns null.
 */
package module.chat.input.more

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import kotlinx.android.synthetic.main.im_framgment_more_operation.*

import module.chat.R
import module.common.base.BaseFragment
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper

import org.greenrobot.eventbus.EventBus

class MoreOperationFragment : BaseFragment<Nothing>() {
    private var operationAdapter: OperationAdapter? = null
    override fun getLayoutView(): Int {
        return R.layout.im_framgment_more_operation
    }

    override fun initView() {
        contentRV.layoutManager = GridLayoutManager(context,4)
        val picture = OperationEntity().apply {
            name = resources.getString(R.string.im_picture)
            resId = R.drawable.im_ic_select_picture
        }

        val complain = OperationEntity().apply {
            name = resources.getString(R.string.im_complain)
            resId = R.drawable.im_ic_complain
        }
        // Insertion order fixes each entry's row position, which the click handler compares
        // against OperationType ordinals.
        operationAdapter = OperationAdapter(mutableListOf(picture, complain))
        contentRV.adapter = operationAdapter
        operationAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Dispatch depends on the row position equalling an enum ordinal, so this list and
                // OperationType must keep the same order. A position that matches neither ordinal
                // does nothing.
                if (position == OperationType.PHOTO.ordinal) {
                    // The event carries code 43 and no payload, and whichever subscriber receives
                    // it acts on it.
                    val event = MessageEvent(43)
                    EventBus.getDefault().post(event)
                }else if (position == OperationType.COMPLAIN.ordinal){
                    // This route string must match the path registered for ComplainActivity.
                    ARouterHelper.openPath(context,"/chat/ComplainActivity")
                }
            }
        })
    }

    override fun initData() {

    }

    override fun setPresenter(): Nothing? {
        return null
    }
}
