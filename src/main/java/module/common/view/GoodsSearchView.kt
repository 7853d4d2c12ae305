/*
 * Search input with a clear button. The button empties the field, and a text watcher hides the
 * button when the field is empty and shows it otherwise. Callers attach an editor-action listener
 * to react to the keyboard action, then read the trimmed text.
 */
package module.common.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.module.common.R

class GoodsSearchView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_goods_search, this)

        findViewById<ImageView>(R.id.clearIV).setOnClickListener {
            // Setting empty text fires afterTextChanged, which then hides this clear icon.
            findViewById<EditText>(R.id.searchET).setText("")
        }

        findViewById<EditText>(R.id.searchET).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty())
                    findViewById<ImageView>(R.id.clearIV).visibility = View.GONE
                else {
                    // isShown is also false when an ancestor is hidden, so visibility can be set
                    // to VISIBLE even when it already is.
                    if (!findViewById<ImageView>(R.id.clearIV).isShown)
                        findViewById<ImageView>(R.id.clearIV).visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        )
    }

    fun setSearchListener(listener: TextView.OnEditorActionListener) {
        findViewById<EditText>(R.id.searchET).setOnEditorActionListener(listener)
    }

    fun getInputText(): String {
        // Leading and trailing whitespace is removed, so whitespace-only input returns an empty
        // string.
        return findViewById<EditText>(R.id.searchET).text.toString().trim()
    }
}
