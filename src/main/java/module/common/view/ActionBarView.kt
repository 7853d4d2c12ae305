/*
 * A title bar view that inflates layout_action_bar into itself. Its setters find the back button,
 * the title or the bottom line by id each time they are called and change text, visibility, colour
 * or background.
 */
package module.common.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.module.common.R
import module.common.utils.IconUtils

/**
 * Title bar: a back button, a centred title and a line at the bottom.
 */
class ActionBarView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    init {
        // Inflating with this view as the root attaches the layout's views directly to this
        // FrameLayout, which findViewById then searches.
        LayoutInflater.from(context).inflate(R.layout.layout_action_bar, this)
    }

    /**
     * Shows the title; the back button finishes the activity.
     */
    fun setData(activity: Activity, title: String?) {
        setTitle(title)
        // The click goes through onBackPressed, so any back handling the activity overrides runs
        // instead of a plain finish.
        findViewById<ImageView>(R.id.backIV).setOnClickListener { activity.onBackPressed() }
    }

    fun setTitle(title: String?) {
        // A null title shows as empty text.
        findViewById<TextView>(R.id.titleTV).text = title ?: ""
    }

    fun hideImageBack(hide: Boolean) {
        findViewById<ImageView>(R.id.backIV).visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun hideTitleView(hide: Boolean) {
        findViewById<TextView>(R.id.titleTV).visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun hideLine() {
        findViewById<View>(R.id.lineV).visibility = View.GONE
    }

    fun setBackImageColor(@ColorInt color: Int) {
        IconUtils.setColor(findViewById(R.id.backIV), color)
    }

    fun setBackImageBackgroundResource(resId: Int) {
        findViewById<ImageView>(R.id.backIV).setBackgroundResource(resId)
    }
}
