/*
 * Top search bar that pushes its toolbar below the status bar and routes taps to other screens.
 * The search box opens the search home screen and the cart icon opens the cart screen. The class
 * is open, so subclasses can extend it.
 */
package module.common.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.module.common.R

import module.common.utils.ARouterHelper
import module.common.utils.StatusBarUtils

open class CommonSearchView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_search, this)
        // The context is cast to Activity, so this view must be created with an Activity context
        // or construction throws.
        StatusBarUtils.setMarginStatusBarHeight(context as Activity, findViewById<ConstraintLayout>(R.id.toolbarCL))
        findViewById<ConstraintLayout>(R.id.searchCL).setOnClickListener {
            ARouterHelper.openPath(context, "/goods/SearchHomeActivity")
        }
        findViewById<ImageView>(R.id.shoppingCartIV).setOnClickListener {
            ARouterHelper.openPath(context, "/shoppingcart/CartActivity")
        }
    }

    fun setSearchBg(@DrawableRes resId: Int) {
        findViewById<ConstraintLayout>(R.id.searchCL).setBackgroundResource(resId)
    }

    /**
     * Sets the text of the hint label, which is a TextView and not an EditText hint.
     */
    fun setHitContent(content: String) {
        findViewById<TextView>(R.id.hintSearchTV).text = content
    }
}
