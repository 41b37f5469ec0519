/*
 * Draws a rose chart from three parallel lists that setChartData fills, one index per sector.
 * onDraw computes and stores the centre and the largest radius. onTouchEvent uses those stored
 * numbers to find the touched sector, so touch only works after a draw. Setters and touches only
 * change flags or the touched index, then call invalidate.
 */
package com.app.jianguyu.jiangxidangjian.views.RoseChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Nightingale rose chart: equal-angle sectors whose radius grows with the value. Optional parts:
 * labels round the rose, values in the sectors, the touched sector's value in the middle, and a
 * legend with values on the right.
 */
public class NightingaleRoseChart extends View {
    private List<String> names = new ArrayList<>();
    private List<Float> values = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private boolean showChartLable = true;
    private boolean showChartNum = true;
    private boolean showNumTouched;
    private boolean showRightNum;
    private boolean loading = true;
    /**
     * -1 means no sector is highlighted; setChartData and touches outside the rose reset it.
     */
    private int touched = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private float centerX;
    private float centerY;
    private float maxRadius;

    public NightingaleRoseChart(Context context) {
        this(context, null);
    }

    public NightingaleRoseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.parseColor("#666666"));
    }

    public void setShowChartLable(boolean show) {
        this.showChartLable = show;
        invalidate();
    }

    public void setShowChartNum(boolean show) {
        this.showChartNum = show;
        invalidate();
    }

    public void setShowNumTouched(boolean show) {
        this.showNumTouched = show;
        invalidate();
    }

    public void setShowRightNum(boolean show) {
        this.showRightNum = show;
        invalidate();
    }

    /**
     * While loading, a loading text is shown instead of the chart.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    /**
     * Reads each item's value, name and colour (a "#RRGGBB" string or an int) from the fields of
     * type with the given names.
     */
    public void setChartData(Class<?> type, String valueField, String nameField, String colorField, List<Object> list) {
        // The lists are cleared first, so each call replaces the data instead of adding to it.
        names.clear();
        values.clear();
        colors.clear();
        try {
            // getDeclaredField sees only fields declared on type itself, not inherited ones;
            // setAccessible lets private fields be read.
            Field value = field(type, valueField);
            Field name = field(type, nameField);
            Field color = field(type, colorField);
            for (Object item : list) {
                Object v = value.get(item);
                // A Number is converted directly; anything else goes through its string form, so
                // "12" becomes 12f.
                values.add(v instanceof Number ? ((Number) v).floatValue() : Float.parseFloat(String.valueOf(v)));
                names.add(String.valueOf(name.get(item)));
                Object c = color.get(item);
                // An int colour is used as is; a string such as "#3366CC" goes through
                // Color.parseColor.
                colors.add(c instanceof Number ? ((Number) c).intValue() : Color.parseColor(String.valueOf(c)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("chart data fields of " + type.getName(), e);
        }
        touched = -1;
        invalidate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fontHeight = textPaint.descent() - textPaint.ascent();
        if (loading || values.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getContext().getString(loading ? R.string.component_loading : R.string.empty_loading_no_data_tip),
                    getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float chartWidth = showRightNum ? getWidth() * 0.6f : getWidth();
        centerX = chartWidth / 2;
        centerY = getHeight() / 2f;
        // Room is kept outside the largest sector: two font heights when labels are shown, else
        // half a font height.
        maxRadius = Math.min(chartWidth, getHeight()) / 2f - (showChartLable ? fontHeight * 2 : fontHeight / 2);
        float max = 0;
        for (float v : values) {
            max = Math.max(max, v);
        }
        float sweep = 360f / values.size();
        for (int i = 0; i < values.size(); i++) {
            // The area, not the radius, follows the value.
            float radius = max <= 0 ? 0 : maxRadius * (float) Math.sqrt(values.get(i) / max);
            if (i == touched) {
                // The touched sector grows by a third of a font height, but never past half a font
                // height beyond maxRadius.
                radius = Math.min(radius + fontHeight / 3, maxRadius + fontHeight / 2);
            }
            oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            paint.setColor(colors.get(i));
            // Angles run clockwise from three o'clock, so -90 starts sector 0 at twelve o'clock;
            // with 4 values each sweep is 90 degrees.
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
            double middle = Math.toRadians(-90 + i * sweep + sweep / 2);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Values sit at 70% of the radius on the sector's middle line and are skipped when the
            // sector is no taller than one line of text.
            if (showChartNum && radius > fontHeight) {
                canvas.drawText(format(values.get(i)), centerX + (float) Math.cos(middle) * radius * 0.7f,
                        centerY + (float) Math.sin(middle) * radius * 0.7f, textPaint);
            }
            if (showChartLable) {
                canvas.drawText(names.get(i), centerX + (float) Math.cos(middle) * (radius + fontHeight),
                        centerY + (float) Math.sin(middle) * (radius + fontHeight), textPaint);
            }
        }
        if (showNumTouched && touched >= 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The touched sector's name and value are drawn centred at the top of the view, one
            // font height down.
            canvas.drawText(names.get(touched) + " " + format(values.get(touched)), centerX, fontHeight, textPaint);
        }
        if (showRightNum) {
            // Legend rows are 1.5 font heights apart, centred vertically on the rose, in the right
            // 40% of the width.
            float top = centerY - values.size() * fontHeight * 1.5f / 2;
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < values.size(); i++) {
                float y = top + i * fontHeight * 1.5f;
                paint.setColor(colors.get(i));
                canvas.drawRect(chartWidth, y, chartWidth + fontHeight * 0.7f, y + fontHeight * 0.7f, paint);
                canvas.drawText(names.get(i) + "  " + format(values.get(i)), chartWidth + fontHeight,
                        y + fontHeight * 0.7f, textPaint);
            }
        }
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch display off, while loading or with no data, touches go to the default View
        // handling.
        if (!showNumTouched || loading || values.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            int index = -1;
            // The distance is tested against maxRadius, not the sector's own radius; outside it,
            // index stays -1 and the highlight clears.
            if (Math.hypot(dx, dy) <= maxRadius) {
                // atan2 measures clockwise from three o'clock in screen coordinates; +90 moves
                // zero to twelve o'clock and +360 keeps the result positive. A touch with dx = dy
                // gives 135, which is index 1 of 4.
                double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
                index = (int) (angle / (360f / values.size()));
            }
            if (index != touched) {
                touched = index;
                invalidate();
            }
            // Returning true for the down event keeps the move events coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
