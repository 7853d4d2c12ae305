package module.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Gaps between the items of a list (the adapter's header and footer views get none).
 * Vertical: a gap between items, above the first with drawHeader, below the last with mDrawLastItem.
 * Horizontal: a gap before every item and after the last one.
 */
public class LinearSpaceDecoration extends RecyclerView.ItemDecoration {

    private final BaseQuickAdapter<?, ?> mAdapter;
    private final int mSpace;
    private int mOrientation = RecyclerView.VERTICAL;
    private int mMargin = 0;
    private int mFirstLeftPadding = -1;
    private boolean mDrawHeader = false;
    private boolean mDrawLastItem = false;

    public LinearSpaceDecoration(BaseQuickAdapter<?, ?> adapter, int space) {
        mAdapter = adapter;
        mSpace = space;
    }

    public LinearSpaceDecoration(BaseQuickAdapter<?, ?> adapter, int space, int orientation) {
        this(adapter, space);
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public int getFirstLeftPadding() {
        return mFirstLeftPadding;
    }

    /** Leading gap of the first item instead of the space. */
    public void setFirstLeftPadding(int firstLeftPadding) {
        mFirstLeftPadding = firstLeftPadding;
    }

    public int getMargin() {
        return mMargin;
    }

    /** Margin on both sides across the list's direction. */
    public void setMargin(int margin) {
        mMargin = Math.max(0, margin);
    }

    public void setDrawHeader(boolean drawHeader) {
        mDrawHeader = drawHeader;
    }

    public void setmDrawLastItem(boolean drawLastItem) {
        mDrawLastItem = drawLastItem;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int index = position - mAdapter.getHeaderLayoutCount();
        int count = mAdapter.getData().size();
        if (position == RecyclerView.NO_POSITION || index < 0 || index >= count) {
            return;
        }
        boolean last = index == count - 1;
        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.left = index == 0 && mFirstLeftPadding >= 0 ? mFirstLeftPadding : mSpace;
            outRect.right = last ? mSpace : 0;
            outRect.top = mMargin;
            outRect.bottom = mMargin;
        } else {
            if (index == 0) {
                outRect.top = mDrawHeader ? mSpace : 0;
            }
            outRect.bottom = !last || mDrawLastItem ? mSpace : 0;
            outRect.left = mMargin;
            outRect.right = mMargin;
        }
    }
}
