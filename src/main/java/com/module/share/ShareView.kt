/*
 * Shows a bottom popup for one ShareEntity with three actions: share through the system chooser,
 * copy the link, or cancel. Each action closes the popup.
 */
package com.module.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.module.common.R
import module.common.utils.ToastUtils

/** Bottom share popup: hands the link to the system share sheet or copies it. */
class ShareView(context: Context, private val entity: ShareEntity) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.share_popup_share

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.shareTitleTV).text = entity.title
        findViewById<TextView>(R.id.shareTV).setOnClickListener {
            // Null parts are skipped. For example, title "A", content null and url "u" give
            // "A\nu".
            val text = listOfNotNull(entity.title, entity.content, entity.url).joinToString("\n")
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, entity.title).putExtra(Intent.EXTRA_TEXT, text)
            // FLAG_ACTIVITY_NEW_TASK allows the chooser to start from a Context that is not an
            // Activity.
            context.startActivity(Intent.createChooser(send, entity.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            dismiss()
        }
        findViewById<TextView>(R.id.copyLinkTV).setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip holds only the url, with the title as its label.
            clipboard.setPrimaryClip(ClipData.newPlainText(entity.title, entity.url))
            ToastUtils.setMessage(context, context.getString(R.string.share_link_copied))
            dismiss()
        }
        findViewById<TextView>(R.id.cancelTV).setOnClickListener { dismiss() }
    }
}
