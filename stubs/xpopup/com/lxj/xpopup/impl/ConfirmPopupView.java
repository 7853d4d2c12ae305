// Stand-in for XPopup (working replacement): the centred confirm popup (title, content, cancel and OK).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content;
    private final OnConfirmListener listener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        Context c = getContext();
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setBackground(Ui.round(c, Color.WHITE, 8));
        l.setLayoutParams(new LayoutParams((int) (c.getResources().getDisplayMetrics().widthPixels * 0.8f), LayoutParams.WRAP_CONTENT));
        TextView t = Ui.text(c, title, Color.BLACK, 17);
        t.getPaint().setFakeBoldText(true);
        l.addView(t);
        l.addView(Ui.text(c, content, 0xFF333333, 15));
        LinearLayout buttons = new LinearLayout(c);
        // The buttons use the platform's own Cancel and OK strings, while XPopup labels them from
        // its own resources.
        TextView cancel = Ui.text(c, c.getString(android.R.string.cancel), 0xFF666666, 15);
        TextView ok = Ui.text(c, c.getString(android.R.string.ok), 0xFF1E88E5, 15);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        l.addView(buttons);
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> {
            if (popupInfo.autoDismiss) dismiss();
            if (listener != null) listener.onConfirm();
        });
        return l;
    }
}
