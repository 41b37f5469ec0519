/*
 * Draws the shutter as a filled circle and turns the view's own click and long-click callbacks
 * into three gesture events for one listener. A plain click forwards onClick. A long click that
 * the listener accepts sets the recording flag and repaints the circle red. The next up or cancel
 * touch clears the flag, repaints it white and reports onLift. With no listener set, every gesture
 * is ignored.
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
 * Round shutter button: a tap takes a photo, holding it records until it is let go.
 */
public class RecordedButton extends View {

    /**
     * Null until setOnGestureListener is called; each callback checks it before use.
     */
    private OnGestureListener onGestureListener;
    /**
     * True only between a long click the listener accepted and the next lift; onDraw picks its
     * colour from it and onTouchEvent reports onLift only while it is set.
     */
    private boolean recording;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordedButton(Context context) {
        this(context, null);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGestureListener != null) {
                    onGestureListener.onClick();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onGestureListener != null && onGestureListener.onLongClick()) {
                    recording = true;
                    invalidate();
                }
                // Returning true consumes the long press even when recording did not start, so the
                // View does not also fire onClick when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so the View's own click and long-click detection still sees
        // every event, including the final up.
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        // Cancel counts as a lift, so a gesture taken over by a parent still ends recording.
        if (recording && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            recording = false;
            invalidate();
            if (onGestureListener != null) {
                onGestureListener.onLift();
            }
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(recording ? Color.RED : Color.WHITE);
        // The radius is half the shorter side, e.g. a 200x150 view gets a circle of radius 75
        // centred at (100, 75).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        this.onGestureListener = onGestureListener;
    }

    public interface OnGestureListener {
        void onClick();

        /** Returns whether recording started. */
        boolean onLongClick();

        void onLift();
    }
}
