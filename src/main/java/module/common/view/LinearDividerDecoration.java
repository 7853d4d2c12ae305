/*
 * Both getItemOffsets and onDraw ask hasDivider, so space is reserved under exactly the rows that
 * get a line drawn. An adapter position becomes a data index by subtracting the adapter's header
 * count, so header rows never get a divider. The line is drawn in onDraw, which paints beneath the
 * items, into the gap reserved by the offset.
 */
package module.common.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A drawable line of the given height under each item of a vertical list, inset by marginLeft/marginRight.
 * The last item gets one with mDrawLastItem; footer views (below the data) get one with drawFoot.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private final BaseQuickAdapter<?, ?> mAdapter;
    private final Drawable mDivider;
    private final int mHeight;
    private final int mMarginLeft;
    private final int mMarginRight;
    private boolean mDrawLastItem = false;
    private boolean mDrawFoot = false;

    public LinearDividerDecoration(BaseQuickAdapter<?, ?> adapter, Drawable divider, int height) {
        this(adapter, divider, height, 0, 0);
    }

    public LinearDividerDecoration(BaseQuickAdapter<?, ?> adapter, Drawable divider, int height, int marginLeft, int marginRight) {
        mAdapter = adapter;
        mDivider = divider;
        mHeight = height;
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
    }

    public void setmDrawLastItem(boolean drawLastItem) {
        mDrawLastItem = drawLastItem;
    }

    public void setDrawFoot(boolean drawFoot) {
        mDrawFoot = drawFoot;
    }

    private boolean hasDivider(int position) {
        int index = position - mAdapter.getHeaderLayoutCount();
        int count = mAdapter.getData().size();
        // No divider is given to detached views (NO_POSITION), to header rows, or to any row when
        // the data list is empty.
        if (position == RecyclerView.NO_POSITION || index < 0 || count == 0) {
            return false;
        }
        if (index < count - 1) {
            return true;
        }
        // Index count - 1 is the last data row, and anything beyond it is a footer view. With 1
        // header and 3 items, positions 1 and 2 get lines, position 3 follows mDrawLastItem and
        // position 4 follows mDrawFoot.
        return index == count - 1 ? mDrawLastItem : mDrawFoot;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view))) {
            // Reserves mHeight pixels under the item, the same band that onDraw fills.
            outRect.bottom = mHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Lines span the list's width inside its padding, narrowed by the two margins.
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child))) {
                // The line starts below the child's bottom margin and adds its translationY, so it
                // moves with the item during animations.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                        + Math.round(child.getTranslationY());
                mDivider.setBounds(left, top, right, top + mHeight);
                mDivider.draw(c);
            }
        }
    }
}
