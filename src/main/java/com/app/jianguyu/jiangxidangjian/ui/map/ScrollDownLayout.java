/*
 * Moves its content vertically by scrolling it, and keeps the current distance from the top in
 * offset. A gesture that starts below offset is taken over once the finger moves vertically past
 * the touch slop, and is then dragged within bounds. On release it snaps to one of three stops
 * through moveTo, which reports the fraction and then the new status to the single ScrollListener.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Panel that slides over the map. Its content sits offset pixels below the top: minOffset when
 * CLOSED (pulled all the way up), maxOffset when OPENED and exitOffset (the hide offset) when
 * EXIT. Dragging moves it between them and releasing snaps to the nearest one. The scroll
 * listener gets the fraction 1 at CLOSED, 0 at OPENED and -1 at EXIT.
 */
public class ScrollDownLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface ScrollListener {
        void onScroll(float fraction);

        void onStatusChanged(Status status);
    }

    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    /**
     * The panel's current distance from the top; dispatchTouchEvent compares touch positions with
     * it.
     */
    private int offset;
    private boolean supportExit;
    private boolean draggable = true;
    private boolean allowHorizontalScroll;
    private Status currentStatus = Status.EXIT;
    private ScrollListener listener;
    /**
     * The system's minimum distance a finger must travel before the movement counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;

    public ScrollDownLayout(Context context) {
        this(context, null);
    }

    public ScrollDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    /**
     * Writes the same field as setExitOffset.
     */
    public void setHideOffset(int hideOffset) {
        this.exitOffset = hideOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void scrollToOpen() {
        moveTo(maxOffset, Status.OPENED);
    }

    public void scrollToClose() {
        moveTo(minOffset, Status.CLOSED);
    }

    public void scrollToExit() {
        moveTo(exitOffset, Status.EXIT);
    }

    /**
     * Goes to the CLOSED stop, where the offset is smallest.
     */
    public void expandAll() {
        scrollToClose();
    }

    /**
     * Jumps straight to the stop with no animation. onScroll fires from setOffset before
     * onStatusChanged.
     */
    private void moveTo(int target, Status status) {
        setOffset(target);
        currentStatus = status;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    private void setOffset(int target) {
        offset = target;
        // A negative scroll shifts the content down, so the content's top edge lands target pixels
        // below the view's top.
        scrollTo(0, -target);
        if (listener != null) {
            float fraction;
            if (target <= maxOffset) {
                // For example, minOffset 100 and maxOffset 600 with an offset of 350 give (600 -
                // 350) / 500 = 0.5. Equal offsets give 0 instead of dividing by zero.
                fraction = maxOffset == minOffset ? 0 : (float) (maxOffset - target) / (maxOffset - minOffset);
            } else {
                // For example, maxOffset 600 and exitOffset 1200 with an offset of 900 give -(300)
                // / 600 = -0.5.
                fraction = exitOffset == maxOffset ? 0 : -(float) (target - maxOffset) / (exitOffset - maxOffset);
            }
            listener.onScroll(fraction);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches above the panel belong to the map below it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < offset) {
            // Declining the down event means this view gets none of the rest of that gesture.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Takes the gesture for a drag only after vertical travel passes the slop and
                // either beats horizontal travel or horizontal scrolling is off. For example, dx
                // 20 and dy 10 stay with the child when horizontal scrolling is allowed.
                if (draggable && dy > touchSlop && (dy > dx || !allowHorizontalScroll)) {
                    // Resetting lastY here keeps the first drag step from jumping by the slop
                    // distance.
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps the later move and up events coming here.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggable) {
                    // Without exit support the panel cannot be dragged past the OPENED stop.
                    int bottom = supportExit ? exitOffset : maxOffset;
                    int target = (int) (offset + ev.getY() - lastY);
                    // For example, an offset of 400 with the finger moving 30 px down gives 430,
                    // clamped between minOffset and the lower bound.
                    setOffset(Math.max(minOffset, Math.min(bottom, target)));
                }
                lastY = ev.getY();
                return true;
            // With stops at 100, 600 and 1200, offsets under 350 close and offsets under 900 open.
            // From 900 on the panel exits when exit is supported; without exit support, anything
            // from 350 up opens.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap to the nearest stop.
                if (offset < (minOffset + maxOffset) / 2) {
                    scrollToClose();
                } else if (!supportExit || offset < (maxOffset + exitOffset) / 2) {
                    scrollToOpen();
                } else {
                    scrollToExit();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
