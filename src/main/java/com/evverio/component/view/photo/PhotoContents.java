/*
 * Lays out the image views that a PhotoViewAdapter supplies. fillViews rebuilds the children
 * whenever an adapter is set or notifies a change, reusing the previous image views, and onMeasure
 * and onLayout then place them. With several photos, each one is a square cell a third of the
 * inner width minus spacing, in rows of three, or two for the four-fold case. A single photo takes
 * its size from its layout params. The adapter owns the data, while this view owns only the
 * children and the click wiring for each position.
 */
package com.evverio.component.view.photo;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evverio.component.view.photo.adapter.PhotoViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to elementType photos, three to a row (two when four photos are shown four-fold).
 * A single photo keeps the size its view asks for, starting from half the width.
 */
public class PhotoContents extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(ImageView imageView, int position);
    }

    private PhotoViewAdapter adapter;
    private OnItemClickListener mOnItemClickListener;
    /**
     * By default at most nine photos are shown.
     */
    private int elementType = 9;
    private boolean showFourFold = true;
    /**
     * A 4 dp gap between cells in both directions, converted to pixels.
     */
    private int spacing;
    /**
     * Scratch list that holds the old children during fillViews. It is emptied at the end of each
     * fill.
     */
    private List<ImageView> recycled = new ArrayList<>();

    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }
    };

    public PhotoContents(Context context) {
        this(context, null);
    }

    public PhotoContents(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Most photos shown.
     */
    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    /**
     * true: four photos are laid out two by two.
     */
    public void setShowFourFold(boolean showFourFold) {
        this.showFourFold = showFourFold;
    }

    public PhotoViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PhotoViewAdapter adapter) {
        // Unregisters from the previous adapter so its changes stop rebuilding this grid. The new
        // adapter must be non-null because it is used right away.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillViews();
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * On-screen rectangle of each shown photo, in order.
     */
    public List<Rect> getContentViewsDrawableRects() {
        List<Rect> rects = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            Rect rect = new Rect();
            getChildAt(i).getGlobalVisibleRect(rect);
            rects.add(rect);
        }
        return rects;
    }

    private void fillViews() {
        for (int i = 0; i < getChildCount(); i++) {
            // Old children are kept for reuse before removeAllViews detaches them, and they are
            // handed to createView in their old order.
            recycled.add((ImageView) getChildAt(i));
        }
        removeAllViews();
        // The adapter's count is capped at elementType. For example, 12 photos with elementType 9
        // show 9.
        int count = Math.min(adapter.getCount(), elementType);
        // Half the screen width, used as every view's minimum size and as the fallback size in new
        // layout params.
        int single = getResources().getDisplayMetrics().widthPixels / 2;
        for (int i = 0; i < count; i++) {
            ImageView current = recycled.isEmpty() ? null : recycled.remove(0);
            final ImageView imageView = adapter.createView(current, this, i);
            imageView.setMinimumWidth(single);
            imageView.setMinimumHeight(single);
            LayoutParams params = imageView.getLayoutParams();
            // Only a single photo keeps the layout params its view already has. With more than one
            // photo, every view gets fresh square params, and onMeasure replaces that size with
            // the cell size.
            if (count > 1 || params == null) {
                params = new LayoutParams(single, single);
            }
            // The position is captured for each view, so a click reports the index the view had
            // when this fill ran.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(imageView, position);
                    }
                }
            });
            addView(imageView, params);
            // Bound after addView, so the view already has its parent and params when the adapter
            // fills it.
            adapter.bindView(i, imageView);
        }
        // Old views that were not reused are dropped here. For example, when the count shrinks
        // from 6 to 3, three old views are released.
        recycled.clear();
    }

    private int columns() {
        // Two columns only when there are exactly four photos and showFourFold is on; otherwise
        // three.
        return getChildCount() == 4 && showFourFold ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            View child = getChildAt(0);
            LayoutParams params = child.getLayoutParams();
            // Width comes from the params, or else half the inner width, and is never wider than
            // the inner width. Height comes from the params, or else equals the width. For
            // example, an inner width of 1000 with MATCH_PARENT params (a negative value) gives w
            // = 500 and h = 500.
            int w = Math.min(params.width > 0 ? params.width : width / 2, width);
            int h = params.height > 0 ? params.height : w;
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (count > 1) {
            // Cells stay a third of the width even with two columns, so a two-column grid uses two
            // such cells and leaves the remaining width unused. For example, width 1000 and
            // spacing 12 give cell = (1000 - 24) / 3 = 325.
            int cell = (width - 2 * spacing) / 3;
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Ceiling division: 5 photos in 3 columns make (5 + 2) / 3 = 2 rows, and 4 photos in
            // the four-fold layout also make 2 rows.
            int rows = (count + columns() - 1) / columns();
            // Spacing appears only between rows. For example, 2 rows of 325 with spacing 12 give a
            // height of 662.
            height = rows * cell + (rows - 1) * spacing;
        }
        // The width is always the full given size. With no children the height is just the
        // padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Position comes from the index: column i % columns and row i / columns, each step
            // being one measured cell plus spacing. For example, with 3 columns, index 4 sits at
            // column 1, row 1.
            int left = getPaddingLeft() + (i % columns) * (child.getMeasuredWidth() + spacing);
            int top = getPaddingTop() + (i / columns) * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
