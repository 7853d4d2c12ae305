// Stand-in for FlowLayout (working replacement): a FlowLayout of the adapter's tags; a tap selects/unselects a tag (up to maxSelectCount, -1 = any) and is reported.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private int maxSelect = -1;
    private final Set<Integer> selected = new TreeSet<>();
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) { super(context); }

    public TagFlowLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) adapter.owner = this;
        changeAdapter();
    }

    public TagAdapter getAdapter() { return adapter; }

    /**
     * The current selection is kept even when it already holds more than the new count, where the
     * library's TagFlowLayout clears it.
     */
    public void setMaxSelectCount(int count) {
        maxSelect = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public Set<Integer> getSelectedList() { return new TreeSet<>(selected); }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        selected.clear();
        if (adapter == null) return;
        int m = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            LayoutParams p = tag.getLayoutParams();
            MarginLayoutParams lp = p instanceof MarginLayoutParams ? (MarginLayoutParams) p
                    : new MarginLayoutParams(p != null ? p : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (!(p instanceof MarginLayoutParams)) lp.setMargins(m, m, m, m);
            // The adapter's view is added directly, not inside a checkable container as in the
            // library, so getChildAt and setSelected act on that view itself.
            addView(tag, lp);
            final int position = i;
            tag.setOnClickListener(v -> {
                toggle(position);
                if (onTagClickListener != null) onTagClickListener.onTagClick(v, position, this);
            });
            if (adapter.preselected.contains(i) && maxSelect != 0 && (maxSelect < 0 || selected.size() < maxSelect)) mark(i, true);
        }
    }

    private void toggle(int position) {
        if (selected.contains(position)) mark(position, false);
        else if (maxSelect == 1 && selected.size() == 1) {
            mark(selected.iterator().next(), false);
            mark(position, true);
        } else if (maxSelect < 0 || selected.size() < maxSelect) mark(position, true);
    }

    private void mark(int position, boolean on) {
        View tag = getChildAt(position);
        if (on) selected.add(position); else selected.remove(position);
        tag.setSelected(on);
        if (on) adapter.onSelected(position, tag); else adapter.unSelected(position, tag);
    }
}
