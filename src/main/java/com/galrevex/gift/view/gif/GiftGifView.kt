/*
 * Attached popup that loads the image at gifUrl into its gifIV view when created and schedules its
 * own dismissal, whether or not the image has finished loading.
 */
package com.galrevex.gift.view.gif

import android.content.Context
import android.os.Handler
import android.widget.ImageView

import com.galrevex.gift.R
import com.lxj.xpopup.core.AttachPopupView

import module.common.utils.ImageLoadHelper

class GiftGifView(context: Context, val gifUrl: String) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.gift_popup_gif
    }

    override fun onCreate() {
        super.onCreate()
        ImageLoadHelper.load(findViewById<ImageView>(R.id.gifIV), gifUrl)
        // Close the popup automatically after two seconds
        Handler().postDelayed({ dismiss() }, 2000)
    }
}
