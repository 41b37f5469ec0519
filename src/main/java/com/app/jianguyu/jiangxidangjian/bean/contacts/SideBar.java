/*
 * Draws 27 index entries in equal-height rows and maps the touch y position back to one of them.
 * choose carries the highlighted row from touch handling to onDraw. dispatchTouchEvent updates it,
 * tells the listener only when the row changes, and calls invalidate so onDraw repaints the
 * highlight.
 */
package com.app.jianguyu.jiangxidangjian.bean.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical A-Z (and "#") index. Touching or sliding over it reports the letter under the finger
 * and shows it in the text view given by setTextView.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no row is highlighted; it returns to -1 on finger up or cancel.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each row gets an equal share; e.g. a 540px view gives 20px rows.
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#0097EE") : Color.GRAY);
            // The baseline sits three quarters down the row; row 1 in the 20px case draws at y =
            // 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * i + rowHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Inverse of the row layout: y = 35 in a 540px view gives 35/540*27 = 1.75, cast to 1
        // ("B"). A y at or past the bottom gives 27 or more, and a y at least one row above the
        // top gives a negative index; both are skipped below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the whole gesture, so later move and up events also arrive here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
