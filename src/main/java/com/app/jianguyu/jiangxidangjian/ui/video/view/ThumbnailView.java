/*
 * Draws a stroked rectangle between two x borders, lets the user drag either one and reports their
 * positions to a listener. On touch-down the border nearer the finger is chosen. Each move then
 * updates only that border, keeps it at least minInterval pixels from the other, repaints and
 * fires onScrollChanged. Lifting or cancelling fires onScrollStopped. The right border starts at
 * -1 and is moved to the view width once a size is known.
 */
package com.app.jianguyu.jiangxidangjian.ui.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Frame over the thumbnail strip with a left and a right border that are dragged to choose the cut
 * range. The intervals are the borders' x positions in pixels.
 */
public class ThumbnailView extends View {

    /**
     * Starts at 0, the view's left edge; only the left-drag branch of onTouchEvent changes it.
     */
    private float leftInterval;
    /**
     * -1 means no size has been seen yet; onSizeChanged and getRightInterval both treat a negative
     * value as the full width.
     */
    private float rightInterval = -1;
    /**
     * Smallest gap in pixels between the borders; it stays 0 until setMinInterval is called, which
     * lets the borders meet.
     */
    private int minInterval;
    /**
     * Chosen on touch-down and kept for the whole drag, so a border never switches sides in
     * mid-gesture.
     */
    private boolean movingLeft;
    private OnScrollBorderListener onScrollBorderListener;
    private final Paint paint = new Paint();

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Also pulls the border back when the view shrinks under it, e.g. going from 800 to 600
        // wide puts it at 600.
        if (rightInterval < 0 || rightInterval > w) {
            rightInterval = w;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(leftInterval, 0, rightInterval, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamps the finger to the view, so a drag past either edge leaves the border at 0 or at
        // the width.
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A tie goes to the right border, e.g. with borders at 100 and 500, a touch at 300
                // moves the right one.
                movingLeft = Math.abs(x - leftInterval) < Math.abs(x - rightInterval);
                // Returning true on down is what makes the view receive the move and up events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (movingLeft) {
                    // The left border stops at rightInterval - minInterval, e.g. with right at 500
                    // and min 50 it cannot pass 450.
                    leftInterval = Math.min(x, rightInterval - minInterval);
                } else {
                    // The right border stays at or above leftInterval + minInterval, e.g. with
                    // left at 100 and min 50 it never goes below 150.
                    rightInterval = Math.max(x, leftInterval + minInterval);
                }
                invalidate();
                if (onScrollBorderListener != null) {
                    onScrollBorderListener.onScrollChanged(leftInterval, rightInterval);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onScrollBorderListener != null) {
                    onScrollBorderListener.onScrollStopped();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public float getLeftInterval() {
        return leftInterval;
    }

    public float getRightInterval() {
        // Before the first layout the field is still -1, so the current width is reported instead.
        return rightInterval < 0 ? getWidth() : rightInterval;
    }

    public void setMinInterval(int minInterval) {
        this.minInterval = minInterval;
    }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        this.onScrollBorderListener = listener;
    }

    public interface OnScrollBorderListener {
        void onScrollChanged(float leftX, float rightX);

        void onScrollStopped();
    }
}
