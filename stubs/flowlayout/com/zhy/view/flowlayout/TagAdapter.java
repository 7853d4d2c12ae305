// Stand-in for FlowLayout (working replacement): gives a TagFlowLayout its tag views and preselected positions.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * No per-item setSelected hook is offered, so preselection comes only from setSelectedList, unlike
 * the library's adapter.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> preselected = new HashSet<>();
    TagFlowLayout owner;

    public TagAdapter(List<T> datas) { this.datas = datas != null ? datas : new ArrayList<>(); }

    public TagAdapter(T[] datas) { this(datas != null ? new ArrayList<>(Arrays.asList(datas)) : null); }

    public int getCount() { return datas.size(); }

    public T getItem(int position) { return datas.get(position); }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) { }

    public void unSelected(int position, View view) { }

    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int p : positions) preselected.add(p);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (owner != null) owner.changeAdapter();
    }
}
