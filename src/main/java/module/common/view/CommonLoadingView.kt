/*
 * Center popup whose content is just the loading layout, with no behaviour of its own.
 */
package module.common.view

import android.content.Context

import com.lxj.xpopup.core.CenterPopupView
import com.module.common.R

class CommonLoadingView(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_loading
    }
}
