/*
 * Lets a list row slide sideways to uncover the button held as its root's last child.
 * onInterceptTouchEvent records the down point, measures the touched row's button, closes any
 * other open row and claims the gesture, so all later events reach onTouchEvent. Past the touch
 * slop the gesture is fixed as either a row slide or a list scroll. On release a slid row snaps
 * open or shut, and a still tap goes to onTap for a removal or an item click. openItem holds the
 * one open row.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List whose rows slide left to uncover a delete button: each row's root is a ViewGroup whose last
 * child is that button. A tap on an open row's button removes the item; other taps are item clicks.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    public interface OnItemActionListener {
        void onItemClick(View view, int position);

        void onItemRemoved(int position);
    }

    private OnItemActionListener listener;
    private double flingScale = 1;
    private int touchSlop;
    private View touchedItem;
    private View openItem;
    private int deleteWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;
    private boolean moved;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Scales the vertical fling speed (0.5 halves it).
     */
    public void setflingScale(double flingScale) {
        this.flingScale = flingScale;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only the vertical speed is scaled, then truncated to int: with scale 0.5 a fling of 3001
        // becomes 1500.
        return super.fling(velocityX, (int) (velocityY * flingScale));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = e.getX();
            downY = e.getY();
            sliding = false;
            moved = false;
            touchedItem = findChildViewUnder(e.getX(), e.getY());
            deleteWidth = 0;
            if (touchedItem instanceof ViewGroup && ((ViewGroup) touchedItem).getChildCount() > 1) {
                ViewGroup row = (ViewGroup) touchedItem;
                deleteWidth = row.getChildAt(row.getChildCount() - 1).getWidth();
            }
            if (openItem != null && openItem != touchedItem) {
                openItem.scrollTo(0, 0);
                openItem = null;
            }
            // Feeds the down event to RecyclerView so a later list scroll has a start point;
            // returning true keeps every later event of this gesture in onTouchEvent instead of
            // the rows.
            super.onInterceptTouchEvent(e);
            // Taps are handled in onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                // The direction is decided once per gesture. A slide needs a row with a button and
                // more horizontal than vertical travel past the slop. Anything else scrolls the
                // list as usual.
                if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    moved = true;
                    sliding = touchedItem != null && deleteWidth > 0 && Math.abs(dx) > Math.abs(dy);
                }
                if (sliding) {
                    // Moving the finger left by 30 px adds 30 to the row's scroll; the result is
                    // clamped to 0..deleteWidth so the row never scrolls past its button.
                    int scroll = (int) (touchedItem.getScrollX() + lastX - e.getX());
                    touchedItem.scrollTo(Math.max(0, Math.min(deleteWidth, scroll)), 0);
                    lastX = e.getX();
                    return true;
                }
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (sliding) {
                    // The row opens if more than half the button shows: with a 200 px button, 120
                    // px snaps to 200 and 80 px back to 0.
                    boolean open = touchedItem.getScrollX() > deleteWidth / 2;
                    touchedItem.scrollTo(open ? deleteWidth : 0, 0);
                    openItem = open ? touchedItem : null;
                    return true;
                }
                if (!moved && touchedItem != null) {
                    onTap(e);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private void onTap(MotionEvent e) {
        int position = getChildAdapterPosition(touchedItem);
        if (position == NO_POSITION || listener == null) {
            return;
        }
        if (touchedItem.getScrollX() > 0) {
            ViewGroup row = (ViewGroup) touchedItem;
            View delete = row.getChildAt(row.getChildCount() - 1);
            Rect rect = new Rect();
            delete.getHitRect(rect);
            // The hit rect is in the row's layout coordinates, so it is shifted by the row's
            // position and its scroll to match the event's coordinates; it is measured before the
            // row is scrolled shut.
            rect.offset(touchedItem.getLeft() - touchedItem.getScrollX(), touchedItem.getTop());
            touchedItem.scrollTo(0, 0);
            openItem = null;
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                listener.onItemRemoved(position);
            }
            return;
        }
        listener.onItemClick(touchedItem, position);
    }
}
