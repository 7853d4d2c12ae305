/*
 * Inflates the business-hours part of the form. Tapping the start or end label opens an
 * hour-and-minute picker, and the contact field reports its trimmed text to ResultListener. Both
 * labels share showTimePickerView, and its boolean decides which label receives the picked Date.
 * The chosen time is written into that label as HH:mm text, and the label's text color is changed.
 */
package module.store.apply

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener

import java.util.Date

import module.common.utils.DateUtils
import module.common.utils.EmojiFilter
import module.common.utils.KeyBoardUtils
import module.store.R

class BusinessDateView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    /**
     * Reports only the contact field. The value is trimmed, or null if the Editable was null.
     */
    interface ResultListener {
        fun inputContactWay(mobile: String?)
    }

    var resultListener: BusinessDateView.ResultListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.store_layout_business_date, this)
        findViewById<TextView>(R.id.startDateTV).setOnClickListener {
            showTimePickerView(true)
        }
        findViewById<TextView>(R.id.endDateTV).setOnClickListener {
            showTimePickerView(false)
        }
        // Emoji are removed by the filter before the text reaches the watcher, as in the applicant
        // section.
        findViewById<EditText>(R.id.contactWayET).filters = arrayOf<InputFilter>(EmojiFilter())
        findViewById<EditText>(R.id.contactWayET).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                resultListener?.inputContactWay(editable?.toString()?.trim())
            }
        })
    }

    /**
     * startDate true targets startDateTV and false targets endDateTV. A new picker is built on
     * every tap.
     */
    private fun showTimePickerView(startDate: Boolean) {
        // Hides the soft keyboard, for example one left open by contactWayET, before the picker
        // shows. The start label's window token works for either target because both labels are in
        // the same window.
        KeyBoardUtils.closeKeybord(findViewById<TextView>(R.id.startDateTV).windowToken, context)
        TimePickerBuilder(context, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                if (startDate) {
                    findViewById<TextView>(R.id.startDateTV).setTextColor(resources.getColor(R.color.cl_232f3f))
                    // Only hour and minute are kept, so a Date of 09:30 on any day shows as
                    // "09:30".
                    findViewById<TextView>(R.id.startDateTV).text =
                        DateUtils.dateToString(date, "HH:mm")
                } else {
                    findViewById<TextView>(R.id.endDateTV).setTextColor(resources.getColor(R.color.cl_232f3f))
                    findViewById<TextView>(R.id.endDateTV).text =
                        DateUtils.dateToString(date, "HH:mm")
                }
            }
        })
            //年月日时分秒 的显示与否，不设置则默认全部显示
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .build()
            .show()
    }
}
