/*
 * Inflates the popularity header layout into this frame, with no data binding or click handling.
 */
package com.velvinex.home.index.header

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velvinex.R

class PopularityHeader(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.header_popularity, this)
    }
}
