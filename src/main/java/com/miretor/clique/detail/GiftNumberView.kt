/*
 * Shows a gift count in a popup attached beside a view, so a number of "3" displays as "+3".
 */
package com.miretor.clique.detail

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.HorizontalAttachPopupView
import com.yiguo.clique.R

@SuppressLint("ViewConstructor")
class GiftNumberView(context: Context, val number: String) :
    HorizontalAttachPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.clique_popup_gift_number
    }

    override fun onCreate() {
        super.onCreate()

        // The number is shown exactly as given, with only a plus sign added.
        findViewById<TextView>(R.id.contentTV).text = "+$number"
    }
}
