// Stand-in for Android-PickerView (working replacement): a bottom panel (cancel, submit, wheels) laid over the Activity's content.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.contrarywind.view.WheelView;

public class BasePickerView {
    protected final Context context;
    private final FrameLayout layer;
    private final LinearLayout wheels;
    protected final TextView cancelView, submitView;
    private OnBackPressedCallback back;

    public BasePickerView(Context context) {
        this.context = context;
        layer = new FrameLayout(context);
        layer.setBackgroundColor(0x60000000);
        layer.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        cancelView = button(context.getString(android.R.string.cancel), 0xFF757575);
        submitView = button(context.getString(android.R.string.ok), 0xFF1E88E5);
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submitView.setGravity(Gravity.END);
        panel.addView(bar);
        wheels = new LinearLayout(context);
        panel.addView(wheels);
        layer.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        cancelView.setOnClickListener(v -> dismiss());
        submitView.setOnClickListener(v -> {
            dismiss();
            onSubmit();
        });
    }

    private TextView button(String text, int color) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(16);
        int p = (int) (14 * context.getResources().getDisplayMetrics().density);
        t.setPadding(p, p, p, p);
        return t;
    }

    protected WheelView addWheel() {
        WheelView w = new WheelView(context);
        w.setCyclic(false);
        wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return w;
    }

    protected void onSubmit() { }

    public void show() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        // A context that unwraps to no Activity is silently ignored here, unlike the library,
        // which expects an Activity context to attach the picker to.
        if (!(c instanceof Activity) || isShowing()) return;
        Activity activity = (Activity) c;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            back = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() { dismiss(); }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(back);
        }
    }

    public boolean isShowing() { return layer.getParent() != null; }

    public void dismiss() {
        if (back != null) back.remove();
        back = null;
        // Removes the panel at once with no exit animation, unlike the library, which animates the
        // picker out before removing it.
        if (layer.getParent() != null) ((ViewGroup) layer.getParent()).removeView(layer);
    }
}
