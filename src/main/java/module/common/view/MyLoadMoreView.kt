/*
 * Custom load-more footer for the adapter library's load-more support. It inflates layout_loadmore
 * and gives the base class one child view per state, which the base class shows or hides by load
 * status.
 */
package module.common.view

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.module.common.R

class MyLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.layout_loadmore)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        // The complete state uses the view with id loadMoreView, while the other states use the
        // ...CL layouts.
        return holder.getView(R.id.loadMoreView)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.loadingEndCL)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.loadingFailCL)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.loadingCL)
    }
}
