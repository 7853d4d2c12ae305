/*
 * Fades a popup's target view: it starts fully transparent, fades in to opaque over 300 ms on
 * show, and fades back out over 200 ms on dismiss.
 */
package com.galrevex.gift.view.gif

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.lxj.xpopup.animator.PopupAnimator

class AlphaAnimator : PopupAnimator() {

    override fun animateShow() {
        targetView.animate().alpha(1f).setInterpolator(FastOutSlowInInterpolator()).setDuration(300).start()
    }

    override fun animateDismiss() {
        targetView.animate().alpha(0f).setInterpolator(FastOutSlowInInterpolator()).setDuration(200).start()
    }

    override fun initAnimator() {
        targetView.alpha = 0f
    }
}
