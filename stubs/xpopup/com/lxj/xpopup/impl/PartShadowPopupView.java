// Stand-in for XPopup (working replacement): a full-width popup under the atView, shading only the window below it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) { super(context); }

    @Override
    protected LayoutParams layerParams() {
        LayoutParams lp = super.layerParams();
        View at = popupInfo.atView;
        if (at != null) {
            int[] xy = new int[2];
            at.getLocationInWindow(xy);
            lp.topMargin = xy[1] + at.getHeight();
        }
        return lp;
    }

    @Override
    protected LayoutParams contentParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }
}
