/*
 * Draws a drawable divider in the gap above every RecyclerView item except the first, with a
 * matching top offset reserved so items never overlap it. getItemOffsets makes room and onDraw
 * paints into that room, and both ask hasDividerAt about the item before the gap, so a subclass
 * can remove single dividers by overriding that method. The left and right insets narrow the
 * divider inside the list's padding. onDraw casts the layout manager to LinearLayoutManager, so
 * the list must use one.
 */
package com.evverio.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int[] insets;
    private int alpha = 255;

    public ListDividerDecoration() {
        // No drawable is set here, so getDividerHeight returns 0 and onDraw draws nothing.
        insets = createDefaultInsets();
    }

    public ListDividerDecoration(Context context, int resId) {
        divider = ContextCompat.getDrawable(context, resId);
        insets = createDefaultInsets();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The item at position n gets a top offset equal to the divider height when hasDividerAt(n
        // - 1) is true. For example, item 3 checks the divider after item 2. Position 0 and
        // negative positions get no offset.
        final int childAdapterPosition = parent.getChildAdapterPosition(view);
        //如果是RecyclerView的第一项，则不修改偏移（因为没有必要）
        if (childAdapterPosition > 0) {
            //此时的childAdapterPosition代表自己，所以第一项的childAdapterPosition为0
            //现在我们要计算的是分割线的位置，所以childAdapterPosition要-1
            //例如：想计算第二项和第一项之间的偏移量，实质是要获取【第一项】分割后的偏移量。所以childAdapterPosition要减1。
            final int previousPosition = childAdapterPosition - 1;
            if (hasDividerAt(previousPosition))
                outRect.top = getDividerHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider != null) {
            final Rect bounds = new Rect();//容器
            bounds.left = parent.getPaddingLeft() + insets[0];
            bounds.right = parent.getWidth() - parent.getPaddingRight() - insets[1];

            final int count = parent.getChildCount();

            final int firstVisibleItemPosition = findFirstVisiblePosition(parent);

            // The loop starts at child 1 because the divider sits above a child, and child 0 has
            // no gap above it. The adapter position of the item before child i is taken as the
            // first visible position plus i - 1.
            for (int i = 1; i < count; i++) {
                if (hasDividerAt(firstVisibleItemPosition + i - 1)) {
                    final View child = parent.getChildAt(i);
                    // The divider's bottom is the child's top and its height is the intrinsic
                    // height. This is the same space that getItemOffsets reserved above the child.
                    bounds.bottom = child.getTop();
                    bounds.top = bounds.bottom - divider.getIntrinsicHeight();
                    divider.setBounds(bounds);
                    if (alpha != 255) {
                        // mutate() gives this drawable its own state, so the alpha change does not
                        // reach other drawables loaded from the same resource.
                        divider.mutate().setAlpha(alpha);
                    }
                    divider.draw(c);
                }
            }
        }
    }

    //获取第一个可见项的位置
    private int findFirstVisiblePosition(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();

    }


    public int getDividerHeight() {
        if (divider != null) {
            return divider.getIntrinsicHeight();
        }

        return 0;
    }

    /**
     * Index 0 is the left inset and index 1 is the right inset, in pixels, as onDraw reads them.
     */
    public int[] createDefaultInsets() {
        return new int[]{0, 0};
    }

    /**
     * Returns whether a divider follows the item at this adapter position. The default is a
     * divider after every item.
     */
    protected boolean hasDividerAt(int position) {
        return true;
    }
}
