/*
 * Inflates the applicant section of the store application form and passes its input to
 * ResultListener as it happens. A RadioGroup chooses whether the applicant is the legal person.
 * The checked button gets the select icon on its right side and the other button gets the unselect
 * icon, then isLegalPerson is updated and the listener is told. The name and ID-card fields both
 * filter input through EmojiFilter and send their trimmed text after every edit. The listener is
 * read when each event fires, so it can be set after construction, but events that fire while it
 * is null are dropped and not replayed.
 */
package module.store.apply

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import module.common.utils.EmojiFilter
import module.common.utils.LogUtils
import module.store.R

class ApplyPeopleView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    /**
     * Called on each change. Text values are trimmed, or null if the Editable itself was null.
     */
    interface ResultListener {
        fun isLegalPerson(isLegalPerson: Boolean)
        fun inputApplyPeopleName(name: String?)
        fun inputIdentityCard(idCard: String?)
    }

    /**
     * Set by the host after construction and null until then.
     */
    var resultListener: ApplyPeopleView.ResultListener? = null

    /**
     * 是否为法人
     */
    var isLegalPerson: Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.store_layout_apply_people, this)
        findViewById<RadioGroup>(R.id.isLegalPersonRG).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, i: Int) {
                LogUtils.i("checkedId=$i")
                // Any checked id other than selectRB, including -1 when the group is cleared, goes
                // to the else branch and makes isLegalPerson false.
                if (group.checkedRadioButtonId == R.id.selectRB) {
                    findViewById<RadioButton>(R.id.selectRB).setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.store_ic_select, 0
                    )
                    findViewById<RadioButton>(R.id.unselectRB).setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.store_ic_unselect, 0
                    )
                    // The field is set before the callback, so a listener that reads isLegalPerson
                    // back sees the new value.
                    isLegalPerson = true
                    resultListener?.isLegalPerson(isLegalPerson)
                } else {
                    findViewById<RadioButton>(R.id.selectRB).setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.store_ic_unselect, 0
                    )
                    findViewById<RadioButton>(R.id.unselectRB).setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.store_ic_select, 0
                    )
                    isLegalPerson = false
                    resultListener?.isLegalPerson(isLegalPerson)
                }
            }
        })
        // Assigning filters replaces every filter set in the layout, such as a maxLength limit,
        // with only the emoji filter.
        findViewById<EditText>(R.id.nameET).filters = arrayOf<InputFilter>(EmojiFilter())
        findViewById<EditText>(R.id.nameET).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Trimmed on every edit: typing " ab " reports "ab", and text made only of spaces
                // reports an empty string.
                resultListener?.inputApplyPeopleName(editable?.toString()?.trim())
            }
        })
        findViewById<EditText>(R.id.identityCardET).filters = arrayOf<InputFilter>(EmojiFilter())
        findViewById<EditText>(R.id.identityCardET).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                resultListener?.inputIdentityCard(editable?.toString()?.trim())
            }
        })
    }
}
