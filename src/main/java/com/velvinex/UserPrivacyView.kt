/*
 * Centered consent popup built from two texts, each with clickable spans that open
 * ProtocolActivity with a "protocol_type" extra. The first text comes from an assets file and
 * links one privacy tag. The second text comes from a string resource and links both the privacy
 * and the user tag. The agree and unagree buttons forward to Listener, and only agree also
 * dismisses the popup itself.
 */
package com.velvinex

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.popup_user_privacy.view.*
import module.common.type.ProtocolType
import module.common.utils.ARouterHelper
import module.common.utils.ReadAssetsJsonUtil

/**
 * 用户隐私--首次展示
 */
class UserPrivacyView(context: Context, val listener: Listener) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // The explanation text is read by ReadAssetsJsonUtil under the key "user_privacy_explain",
        // and the privacy tag is then looked up inside it.
        var content = ReadAssetsJsonUtil.getString("user_privacy_explain", context);
        val spannableString = SpannableStringBuilder(content)
        val privacyAgreementStr = context.resources.getString(R.string.tag_privacy_protocol)
        val privacyIndex = content.indexOf(privacyAgreementStr)
        // The span covers only the first occurrence of the tag. For example, with the tag at index
        // 10 and length 6, it covers characters 10 to 16. EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge outside the link.
        spannableString.setSpan(PrivacyClick(context), privacyIndex, privacyIndex + privacyAgreementStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick.
        contentTV.movementMethod = LinkMovementMethod.getInstance();
        contentTV.setText(spannableString)

        // Reuses content for the second text. The following lines link tag_privacy_protocol to
        // PrivacyClick and tag_user_privacy to UserClick.
        content = context.resources.getString(R.string.all_user_privacy)
        val spannableString2 = SpannableStringBuilder(content)
        val userAgreementStr = context.resources.getString(R.string.tag_privacy_protocol)
        val userIndex = content.indexOf(userAgreementStr)
        spannableString2.setSpan(PrivacyClick(context), userIndex, userIndex + userAgreementStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyAgreementStr2 = context.resources.getString(R.string.tag_user_privacy)
        val privacyIndex2 = content.indexOf(privacyAgreementStr2)
        spannableString2.setSpan(UserClick(context), privacyIndex2, privacyIndex2 + privacyAgreementStr2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        allPrivacyTV.movementMethod = LinkMovementMethod.getInstance();
        allPrivacyTV.setText(spannableString2)

        unagreeTV.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // Does not dismiss; the listener decides whether the popup stays, as
                // SplashActivity does on a first refusal.
                listener.unagree()
            }
        })
        agreeTV.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // agree runs before dismiss, so the listener's navigation starts while the popup
                // is still showing.
                listener.agree()
                dismiss()
            }
        })
    }

    interface Listener {
        fun agree()
        fun unagree()
    }

    /**
     * ProtocolActivity fetches through its presenter for any type other than 0, so this link
     * depends on PRIVACY's value being non-zero.
     */
    class PrivacyClick(val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            val bundle = Bundle()
            bundle.putInt("protocol_type", ProtocolType.PRIVACY.value)
            // Starts the activity from the tapped view's context rather than the stored one.
            ARouterHelper.openPath(widget.context, "/web/ProtocolActivity", bundle)
        }

        /**
         * Does not call super, so the default link color and underline from ClickableSpan are not
         * applied; only this color is set.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = context.resources.getColor(R.color.cl_009ed7);
        }
    }

    /**
     * Same as PrivacyClick, but passes the REGISTER protocol type.
     */
    class UserClick(val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            val bundle = Bundle()
            bundle.putInt("protocol_type", ProtocolType.REGISTER.value)
            ARouterHelper.openPath(widget.context, "/web/ProtocolActivity", bundle)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = context.resources.getColor(R.color.cl_009ed7);
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_user_privacy
    }
}
