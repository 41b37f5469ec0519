/*
 * Extends link touch handling so that a ClickableSpan in a TextView fires only when the finger
 * lifts within 500 ms of pressing on a span. On press, the touched span's text is selected and the
 * press time is stored. On release, the span's onClick runs only inside that window. Touches that
 * land off any span clear the selection and go to the default LinkMovementMethod handling. One
 * lazily created instance is shared, so its press time is shared by every TextView that uses it.
 */
package com.app.jianguyu.jiangxidangjian.util.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * <br/> Description: 用于spanable里面link的点击事件
 */
public class ClickSpanMovementMethod extends LinkMovementMethod {

    /**
     * Time of the latest ACTION_DOWN on a span, in milliseconds; ACTION_UP compares against it.
     */
    private long lastClickTime;
    private static ClickSpanMovementMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point into text-layout coordinates: padding is subtracted and
            // scroll is added, so x=100 with paddingLeft 20 and scrollX 0 gives 80.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // An empty range at the touched character offset returns spans that cover that offset.
            ClickableSpan[] link = buffer.getSpans(off, off,
                    ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        // A release 500 ms or more after the press counts as a long press and does
                        // not trigger the link.
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // Touches on a span are consumed, so the default handling does not run for them.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }


    /**
     * Created on the first call and reused afterwards, so every caller gets the same instance and
     * the same press time.
     */
    public static ClickSpanMovementMethod obtainShared() {
        if (instance == null) instance = new ClickSpanMovementMethod();
        return instance;
    }
}
