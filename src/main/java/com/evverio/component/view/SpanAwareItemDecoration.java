/*
 * Base for item decorations that let a subclass set offsets according to an item's view type and
 * its place in a grid row. For each item, getItemOffsets reads the view type from the parent's
 * current adapter. It finds the nearest header at or before the item and works out whether a
 * full-span type item counts as a row start or a row end, counted from just after that header. It
 * then passes everything to applyOffsets. The two flags can only be true under a
 * GridLayoutManager; any other layout manager gives false for both.
 */
package com.evverio.component.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public abstract class SpanAwareItemDecoration extends RecyclerView.ItemDecoration {
    protected RecyclerView.Adapter adapter;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The adapter is taken from the parent and refreshed whenever the parent's adapter
        // changes.
        if (adapter != parent.getAdapter()) {
            // The cached adapter is used by findGroupHeader, so it must be refreshed before any
            // type lookups.
            adapter = parent.getAdapter();
        }
        int itemType = adapter.getItemViewType(position);
        int spanCount = getSpanCount(parent);

        // Both flags stay false for any type that isFullSpanType rejects, whatever its position.
        boolean isHeader = isFullSpanType(itemType) && isRowStart(parent, position, spanCount);

        boolean isEnd = isFullSpanType(itemType) && isRowEnd(parent, position, spanCount);

        applyOffsets(outRect, position, itemType, isHeader, isEnd);
    }

    private boolean isRowStart(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isStart = false;

        if (layoutManager instanceof GridLayoutManager) {

            int spanSize = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(position);
            int headerPosition = findGroupHeader(position);

            // Counts the item's offset from the first item after the header, multiplied by its
            // span size. For example, with a header at 4, spanCount 3 and spanSize 1, positions 5
            // and 8 give 0 and 3, both divisible by 3, so they are starts. Position 7 gives 2, so
            // it is not.
            if (headerPosition >= 0 && (position - (headerPosition + 1)) * spanSize % spanCount == 0) {
                isStart = true;
            }


        }
        return isStart;
    }

    private boolean isRowEnd(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isEnd = false;
        if (layoutManager instanceof GridLayoutManager) {
            int spanSize = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(position);
            int headerPosition = findGroupHeader(position);
            // True when (position - headerPosition) * spanSize fits in one row. With a header at
            // 4, spanCount 3 and spanSize 1, positions 5, 6 and 7 give 1, 2 and 3 and are ends.
            // Position 8 gives 4 and is not.
            if (headerPosition >= 0 && (((position - (headerPosition + 1) + 1) * spanSize) <= spanCount)) {
                isEnd = true;
            }
        }
        return isEnd;
    }

    private int findGroupHeader(int position) {
        // Scans backwards, including the position itself, so the cost grows with the distance to
        // the header. If no header comes before, it returns -1, and both row checks are then
        // false.
        for (int i = position; i >= 0; i--) {
            int itemType = adapter.getItemViewType(i);
            if (isHeaderType(itemType)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Span count of a grid or staggered grid layout manager, -1 for any other layout manager.
     *
     * @param parent
     * @return
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    public abstract boolean isHeaderType(int type);

    public abstract boolean isFullSpanType(int type);

    /**
     * The header flag computed in getItemOffsets is passed as isStart.
     */
    public abstract void applyOffsets(Rect outRect, int position, int viewType, boolean isStart, boolean isEnd);


}
