// Stand-in for Android-PickerView (working replacement): a wheel of items, turned by dragging or by tapping a row; the centre row is the current item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ROWS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int current, colorCenter = 0xFF2A2A2A, colorOut = 0xFFA8A8A8, colorDivider = 0xFFD5D5D5;
    private boolean cyclic = true;
    private float lineSpacing = 1.6f, offset, downY, lastY;

    public WheelView(Context context) { this(context, null); }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp(16));
    }

    public void setTextSize(float size) {
        if (size > 0) paint.setTextSize(sp(size));
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) lineSpacing = multiplier;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextColorCenter(int color) { colorCenter = color; invalidate(); }

    public void setTextColorOut(int color) { colorOut = color; invalidate(); }

    public void setDividerColor(int color) { colorDivider = color; invalidate(); }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() { return adapter; }

    public void setCurrentItem(int index) {
        current = Math.max(0, Math.min(index, Math.max(0, count() - 1)));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() { return current; }

    private float sp(float v) { return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics()); }

    private int count() { return adapter == null ? 0 : adapter.getItemsCount(); }

    private float rowHeight() { return paint.getTextSize() * lineSpacing; }

    private String label(int index) { return String.valueOf(adapter.getItem(index)); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < Math.min(count(), 200); i++) widest = Math.max(widest, paint.measureText(label(i)));
        int w = (int) widest + getPaddingLeft() + getPaddingRight() + (int) paint.getTextSize();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows are drawn flat at one size, unlike the library's wheel, which curves and scales the
        // rows away from the centre.
        float row = rowHeight(), cy = getHeight() / 2f;
        paint.setColor(colorDivider);
        canvas.drawLine(0, cy - row / 2, getWidth(), cy - row / 2, paint);
        canvas.drawLine(0, cy + row / 2, getWidth(), cy + row / 2, paint);
        int n = count();
        if (n == 0) return;
        int shift = Math.round(offset / row);
        float rest = offset - shift * row;
        for (int k = -VISIBLE_ROWS / 2 - 1; k <= VISIBLE_ROWS / 2 + 1; k++) {
            int index = current - shift + k;
            if (cyclic) index = ((index % n) + n) % n;
            else if (index < 0 || index >= n) continue;
            float y = cy + k * row + rest;
            paint.setColor(Math.abs(y - cy) < row / 2 ? colorCenter : colorOut);
            canvas.drawText(label(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int n = count();
        float row = rowHeight();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = e.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += e.getY() - lastY;
                lastY = e.getY();
                if (!cyclic) offset = Math.max(-(n - 1 - current) * row, Math.min(current * row, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (n == 0) return true;
                boolean tap = Math.abs(e.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // On release the wheel only snaps to the nearest row, with no fling momentum,
                // unlike the library, which keeps turning after a fast swipe.
                int target = tap ? current + Math.round((e.getY() - getHeight() / 2f) / row) : current - Math.round(offset / row);
                if (tap) performClick();
                offset = 0;
                target = cyclic ? ((target % n) + n) % n : Math.max(0, Math.min(n - 1, target));
                boolean changed = target != current;
                current = target;
                invalidate();
                if (changed && listener != null) listener.onItemSelected(current);
                return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean performClick() { return super.performClick(); }
}
