// Stand-in for XPopup (working replacement): a popup laid over the Activity's decor view, with shadow, back and outside-touch handling.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private FrameLayout box;
    private boolean created, showing;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> { if (popupInfo.dismissOnTouchOutside) dismiss(); });
    }

    protected int getImplLayoutId() { return 0; }
    protected void onCreate() { }
    protected void onDismiss() { }
    protected int getMaxWidth() { return popupInfo.maxWidth; }
    protected int getMaxHeight() { return popupInfo.maxHeight; }

    /** The popup's own content: the impl layout inflated into the content box. */
    protected View createImplView(ViewGroup parent) {
        int id = getImplLayoutId();
        return id == 0 ? null : LayoutInflater.from(getContext()).inflate(id, parent, false);
    }

    /** Where the content box sits in the full-window layer: centred unless a subclass says otherwise. */
    protected LayoutParams contentParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** The full-window layer's place in the decor view. */
    protected LayoutParams layerParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private XPopupCallback callback() { return popupInfo.xPopupCallback; }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (showing || activity == null || activity.isFinishing()) return this;
        if (!created) {
            box = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int w, int h) {
                    super.onMeasure(limit(w, getMaxWidth()), limit(h, getMaxHeight()));
                }
            };
            box.setClickable(true);
            View impl = createImplView(box);
            if (impl != null) box.addView(impl);
            addView(box);
            created = true;
            onCreate();
            if (callback() != null) callback().onCreated(this);
        }
        box.setLayoutParams(contentParams());
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : 0);
        if (callback() != null) callback().beforeShow(this);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, layerParams());
        showing = true;
        // A plain Activity that is not a ComponentActivity gets no back callback, so back presses
        // never reach the popup in this stub; XPopup handles the back key for any Activity.
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (callback() != null && callback().onBackPressed(BasePopupView.this)) return;
                    if (popupInfo.dismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (popupInfo.autoOpenSoftInput) post(this::openSoftInput);
        // This stub never calls onKeyBoardStateChanged or onDrag; XPopup reports keyboard height
        // changes and drags through them.
        if (callback() != null) callback().onShow(this);
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (callback() != null) callback().beforeDismiss(this);
        if (backCallback != null) backCallback.remove();
        backCallback = null;
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (callback() != null) callback().onDismiss(this);
    }

    public void delayDismiss(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, delay);
    }

    public boolean isShow() { return showing; }

    public boolean isDismiss() { return !showing; }

    private void openSoftInput() {
        EditText input = firstInput(this);
        if (input == null) return;
        input.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    private static EditText firstInput(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstInput(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static int limit(int spec, int max) {
        if (max <= 0) return spec;
        int mode = MeasureSpec.getMode(spec), size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }

    static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Top-left of a view in window coordinates (the decor view's). */
    static int[] windowLocation(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at;
    }
}
