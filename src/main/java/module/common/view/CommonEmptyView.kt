/*
 * Placeholder view that inflates its layout into itself and shows a message with an image above
 * it.
 */
package module.common.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.module.common.R

class CommonEmptyView(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.common_layout_empty_view, this, true)
    }

    fun setData(content: String, @DrawableRes resId: Int) {
        findViewById<TextView>(R.id.contentTV).text = content
        // Only the top drawable slot is set, and the zeros clear the left, right and bottom slots.
        findViewById<TextView>(R.id.contentTV)
            .setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
    }
}
