/*
 * Holds the state of one gift page: its adapter, the page index, and the index of the selected
 * gift, where -1 means none. Setting the adapter installs a click listener that selects the tapped
 * gift and deselects the previous one.
 */
package com.galrevex.gift;

public class PagerConfig {

    private GiftAdapter giftAdapter;
    private int selectPosition = -1;
    private int pagerPosition;

    public PagerConfig() {

    }

    public GiftAdapter getAdapter() {
        return giftAdapter;
    }

    public void setAdapter(GiftAdapter adapter) {
        this.giftAdapter = adapter;

        // Marks the tapped gift first, then clears the old one; tapping the selected gift again
        // keeps it selected. Example: with selectPosition 2, tapping 5 turns item 5 on and item 2
        // off, and selectPosition becomes 5.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.getItem(position).setSelected(true);
            adapter.notifyItemChanged(position);

            // Clear the previous selection unless the same item was tapped again
            if (selectPosition != -1 && selectPosition != position) {
                adapter.getItem(selectPosition).setSelected(false);
                adapter.notifyItemChanged(selectPosition);
            }

            selectPosition = position;
        });
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getPagerPosition() {
        return pagerPosition;
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }

}
