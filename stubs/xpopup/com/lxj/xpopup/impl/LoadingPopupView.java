// Stand-in for XPopup (working replacement): the centred loading popup (spinner and optional title).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    /**
     * The title is fixed once constructed here, whereas XPopup's loading popup can change it later
     * with setTitle.
     */
    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        Context c = getContext();
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        int p = Ui.dp(c, 20);
        l.setPadding(p, p, p, p);
        l.setBackground(Ui.round(c, 0xE0333333, 8));
        l.addView(new ProgressBar(c));
        l.addView(Ui.text(c, title, Color.WHITE, 14));
        return l;
    }
}
