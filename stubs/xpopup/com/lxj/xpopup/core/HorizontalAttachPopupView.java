// Stand-in for XPopup (working replacement): a popup placed to the right of the builder's atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

public class HorizontalAttachPopupView extends AttachPopupView {
    public HorizontalAttachPopupView(Context context) { super(context); }

    @Override
    void placeBy(LayoutParams lp, int[] xy, View at) {
        lp.leftMargin = xy[0] + at.getWidth();
        lp.topMargin = xy[1];
    }
}
