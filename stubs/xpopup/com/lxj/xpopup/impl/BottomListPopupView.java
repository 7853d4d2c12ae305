// Stand-in for XPopup (working replacement): the bottom list popup; a tapped row is reported with its position and text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Rows are plain centred texts under the title in a scroll view; the library's item icons and
 * checked-row mark are not shown.
 */
public class BottomListPopupView extends BottomPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener listener;

    public BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        Context c = getContext();
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setBackgroundColor(Color.WHITE);
        l.addView(Ui.text(c, title, 0xFF999999, 14));
        for (int i = 0; data != null && i < data.length; i++) {
            final int position = i;
            TextView row = Ui.text(c, data[i], 0xFF333333, 16);
            row.setVisibility(View.VISIBLE);
            row.setOnClickListener(v -> {
                if (popupInfo.autoDismiss) dismiss();
                if (listener != null) listener.onSelect(position, data[position]);
            });
            l.addView(row);
        }
        ScrollView scroll = new ScrollView(c);
        scroll.addView(l);
        return scroll;
    }
}
