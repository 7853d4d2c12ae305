package module.goods.detail.index.home

import androidx.recyclerview.widget.RecyclerView
import module.common.event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Reports the list's scroll offset as event 52 (obj Int) while the offset is within the threshold
 * or just crossed it, so the detail screen can switch its header.
 */
class ContentScrollListener(private val threshold: Int) : RecyclerView.OnScrollListener() {
    private var lastY = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val scrollY = recyclerView.computeVerticalScrollOffset()
        if (scrollY <= threshold || lastY <= threshold) {
            EventBus.getDefault().post(MessageEvent(52).apply { obj = scrollY })
        }
        lastY = scrollY
    }
}
