/*
 * Bottom popup that takes a comment, trims it, and hands it to other code by posting it on the
 * EventBus, then closes itself.
 */
package com.galrevex.comment.input

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import com.galrevex.comment.R
import com.lxj.xpopup.core.BottomPopupView

import module.common.event.MessageEvent
import module.common.utils.KeyBoardUtils
import module.common.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

class InputContentView(context: Context) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.comment_layout_input
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.sendTV).setOnClickListener {
            val inputET = findViewById<EditText>(R.id.inputET)
            // Trimming makes input of only spaces count as empty, so it shows the toast and the
            // popup stays open.
            val content = inputET.text.toString().trim()
            if (content.isEmpty()) {
                ToastUtils.setMessage(context, resources.getString(R.string.comment_input_content))
            } else {
                // The field is cleared and the keyboard closed before the event is posted with
                // code 6 and the trimmed text as its obj, and only then is the popup dismissed.
                findViewById<EditText>(R.id.inputET).setText("")
                KeyBoardUtils.closeKeybord(inputET.windowToken, context)
                val event = MessageEvent(6)
                event.obj = content
                EventBus.getDefault().post(event)
                dismiss()
            }
        }
    }

}
