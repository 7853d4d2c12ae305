package module.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Even gaps between the cells of a grid (the adapter's header and footer views get none):
 * space between columns and rows, margin on the outer left and right edges, and with drawHeader a gap above the first row.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final BaseQuickAdapter<?, ?> mAdapter;
    private final int mSpace;
    private final int mSpanCount;
    private int mMargin = 0;
    private boolean mDrawHeader = false;

    public GridSpaceDecoration(BaseQuickAdapter<?, ?> adapter, int space, int spanCount) {
        mAdapter = adapter;
        mSpace = space;
        mSpanCount = Math.max(1, spanCount);
    }

    public int getMargin() {
        return mMargin;
    }

    /** Outer left/right margin; a negative value means none. */
    public void setMargin(int margin) {
        mMargin = Math.max(0, margin);
    }

    public void setDrawHeader(boolean drawHeader) {
        mDrawHeader = drawHeader;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int index = position - mAdapter.getHeaderLayoutCount();
        if (position == RecyclerView.NO_POSITION || index < 0 || index >= mAdapter.getData().size()) {
            return;
        }
        int column = index % mSpanCount;
        float cell = (2f * mMargin + (mSpanCount - 1) * mSpace) / mSpanCount;
        int left = Math.round(mMargin + column * (mSpace - cell));
        outRect.left = left;
        outRect.right = Math.round(cell) - left;
        if (index >= mSpanCount) {
            outRect.top = mSpace;
        } else if (mDrawHeader) {
            outRect.top = mSpace;
        }
    }
}
