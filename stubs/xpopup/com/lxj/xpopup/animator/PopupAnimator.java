// Stand-in for XPopup (working replacement): the base of a popup animation acting on targetView.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    public PopupAnimator() { }

    public abstract void initAnimator();
    public abstract void animateShow();
    public abstract void animateDismiss();
}
