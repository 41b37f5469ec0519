package com.evverio.component.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A week page: one row of seven days. Subclasses may redraw the selection, the mark and the
 * text of each day cell (left edge at x; the row's top is 0).
 */
public class WeekView extends CalendarPageView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        if (isSelected) {
            onDrawSelected(canvas, calendar, x, hasScheme);
        }
        if (hasScheme) {
            onDrawScheme(canvas, calendar, x);
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }

    /**
     * Draws the selection background; returns whether it drew one.
     */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        drawSelectedDisc(canvas, x, 0);
        return true;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        drawSchemeDot(canvas, calendar, x, 0);
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        drawDayText(canvas, calendar, x, 0, hasScheme, isSelected);
    }
}
