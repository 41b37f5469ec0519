// Stand-in for MPAndroidChart 3.0 (not served): draws a PieChart: the slices (drawData), the hole
// and centre text (drawExtras), and the value and entry labels (drawValues). Values outside the
// slices hang on a line: a slanted part from inside the slice to beyond the rim, then a level part,
// then the text. A PieChart can be given a subclass through setRenderer.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Unlike the library's renderer, this one extends no base class and draws no highlighted slices.
 */
public class PieChartRenderer {

    /** Slices start at the top (270 degrees) and go clockwise. */
    private static final float START_ANGLE = 270f;
    /** Radius of the half-transparent ring, in percent of the pie's radius. */
    private static final float TRANSPARENT_CIRCLE_RADIUS = 55f;

    protected PieChart mChart;
    /**
     * This animator is stored but never read, so slices appear at full size at once, while the
     * library animates them through it.
     */
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Centre and radius of the pie, worked out in drawData. */
    protected float mCenterX;
    protected float mCenterY;
    protected float mRadius;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mChart = chart;
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
    }

    protected float dp(float value) {
        return value * mChart.getResources().getDisplayMetrics().density;
    }

    protected boolean isValueOutside(PieDataSet set) {
        return set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    protected String valueText(PieDataSet set, int index) {
        PieEntry e = set.getEntryForIndex(index);
        return set.getValueFormatter().getFormattedValue(e.getValue(), e, 0, mViewPortHandler);
    }

    /** Centre and radius: as large as fits, leaving room for outside values and the selection shift. */
    protected void computeCircle(PieDataSet set) {
        RectF content = mViewPortHandler.getContentRect();
        float shift = dp(set.getSelectionShift());
        float halfWidth = content.width() / 2 - shift;
        float halfHeight = content.height() / 2 - shift;
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        float radius = Math.min(halfWidth, halfHeight);
        if (isValueOutside(set)) {
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            float textWidth = 0;
            int lines = 1;
            for (int i = 0; i < set.getEntryCount(); i++) {
                String[] parts = valueText(set, i).split("\r?\n");
                lines = Math.max(lines, parts.length);
                for (String part : parts) textWidth = Math.max(textWidth, mValuePaint.measureText(part));
            }
            float textHeight = lines * mValuePaint.getFontSpacing();
            float reach = 1 + set.getValueLinePart1Length() / 4f;
            radius = Math.min((halfHeight - textHeight / 2) / reach,
                    (halfWidth - textWidth - dp(4)) / (reach + set.getValueLinePart2Length()));
        }
        mRadius = Math.max(radius, 0f);
    }

    public void drawData(Canvas c) {
        PieDataSet set = mChart.getData().getDataSet();
        // Centre and radius are worked out here on each draw, while the library takes them from
        // the chart's circle box; drawExtras and drawValues reuse them, so drawData must run
        // first.
        computeCircle(set);
        float sum = set.getYValueSum();
        if (sum <= 0) return;
        RectF oval = new RectF(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
        mRenderPaint.setStyle(Paint.Style.FILL);
        // Slices always start at a fixed 270 degrees here, while the library starts them at the
        // chart's rotation angle, which is 270 by default and can be changed or dragged.
        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / sum * 360f;
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(oval, angle, sweep, true, mRenderPaint);
            angle += sweep;
        }
    }

    /** The hole with its half-transparent ring, and the centre text. */
    public void drawExtras(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        if (mChart.isDrawHoleEnabled()) {
            // The ring radius is fixed at 55 percent here, while the library reads the chart's
            // transparent-circle radius, 55 by default.
            if (TRANSPARENT_CIRCLE_RADIUS > mChart.getHoleRadius()) {
                mRenderPaint.setColor(Color.argb(mChart.getTransparentCircleAlpha(), 255, 255, 255));
                c.drawCircle(mCenterX, mCenterY, mRadius * TRANSPARENT_CIRCLE_RADIUS / 100f, mRenderPaint);
            }
            // The hole is always white here, while the library uses the chart's hole colour, white
            // by default.
            mRenderPaint.setColor(Color.WHITE);
            c.drawCircle(mCenterX, mCenterY, mRadius * mChart.getHoleRadius() / 100f, mRenderPaint);
        }
        String text = mChart.getCenterText().toString();
        if (text.length() > 0) {
            mValuePaint.setColor(mChart.getCenterTextColor());
            mValuePaint.setTextSize(dp(mChart.getCenterTextSize()));
            mValuePaint.setTypeface(mChart.getCenterTextTypeface());
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            drawLines(c, text, mCenterX, mCenterY, mValuePaint);
            mValuePaint.setTypeface(null);
        }
    }

    public void drawValues(Canvas c) {
        PieDataSet set = mChart.getData().getDataSet();
        float sum = set.getYValueSum();
        if (sum <= 0) return;
        boolean outside = isValueOutside(set);
        float holeRadius = mChart.isDrawHoleEnabled() ? mRadius * mChart.getHoleRadius() / 100f : 0f;
        float insideRadius = (holeRadius + mRadius) / 2;
        mValuePaint.setTextSize(dp(set.getValueTextSize()));
        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getValue() / sum * 360f;
            double middle = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            angle += sweep;
            float insideX = mCenterX + insideRadius * cos;
            float insideY = mCenterY + insideRadius * sin;
            boolean valueInside = set.isDrawValuesEnabled() && !outside;

            if (set.isDrawValuesEnabled()) {
                mValuePaint.setColor(set.getValueTextColor());
                String text = valueText(set, i);
                if (outside) {
                    float r0 = holeRadius + (mRadius - holeRadius) * set.getValueLinePart1OffsetPercentage() / 100f;
                    float r1 = mRadius * (1 + set.getValueLinePart1Length() / 4f);
                    float x1 = mCenterX + r1 * cos;
                    float y1 = mCenterY + r1 * sin;
                    float direction = cos >= 0 ? 1 : -1;
                    float x2 = x1 + direction * mRadius * set.getValueLinePart2Length();
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    mRenderPaint.setStrokeWidth(dp(1));
                    mRenderPaint.setColor(set.getValueTextColor());
                    c.drawLine(mCenterX + r0 * cos, mCenterY + r0 * sin, x1, y1, mRenderPaint);
                    c.drawLine(x1, y1, x2, y1, mRenderPaint);
                    mValuePaint.setTextAlign(direction > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    drawLines(c, text, x2 + direction * dp(2), y1, mValuePaint);
                } else {
                    mValuePaint.setTextAlign(Paint.Align.CENTER);
                    drawLines(c, text, insideX, insideY + (hasLabel(e) ? mValuePaint.getFontSpacing() / 2 : 0), mValuePaint);
                }
            }
            if (hasLabel(e)) {
                // Entry labels are always white here, while the library uses the chart's entry
                // label colour, white by default.
                mValuePaint.setColor(Color.WHITE);
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                drawLines(c, e.getLabel(), insideX, insideY - (valueInside ? mValuePaint.getFontSpacing() / 2 : 0), mValuePaint);
            }
        }
    }

    private boolean hasLabel(PieEntry e) {
        return mChart.isDrawEntryLabelsEnabled() && e.getLabel() != null;
    }

    /** Draws text whose lines are separated by "\n", as a block centred vertically on centerY. */
    protected void drawLines(Canvas c, String text, float x, float centerY, Paint paint) {
        String[] lines = text.split("\r?\n");
        float spacing = paint.getFontSpacing();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < lines.length; i++) {
            float middle = centerY + (i - (lines.length - 1) / 2f) * spacing;
            c.drawText(lines[i], x, middle - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
