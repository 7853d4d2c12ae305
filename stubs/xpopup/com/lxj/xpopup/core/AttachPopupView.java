// Stand-in for XPopup (working replacement): a popup placed just below the builder's atView (centred without one).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) { super(context); }

    @Override
    protected LayoutParams contentParams() {
        View at = popupInfo.atView;
        if (at == null) return super.contentParams();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        int[] xy = windowLocation(at);
        placeBy(lp, xy, at);
        return lp;
    }

    void placeBy(LayoutParams lp, int[] xy, View at) {
        lp.leftMargin = xy[0];
        lp.topMargin = xy[1] + at.getHeight();
    }
}
