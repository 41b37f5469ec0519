/*
 * A line chart that draws a marker for each highlighted entry, pinned to the top of the content
 * area at the entry's x position. Before refreshing, a LineMarkerView is given the entry's index
 * within its data set. Entries not yet revealed by the horizontal animation, or falling outside
 * the viewport, get no marker.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class MarkerLineChart extends LineChart {
    public MarkerLineChart(Context context) {
        super(context);
    }

    public MarkerLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkerLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawMarkers(Canvas c) {
        // Nothing is drawn without a marker, with markers turned off, or with no highlight.
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight())
            return;
        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];
            IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
            int entryIndex = set.getEntryIndex(e);

            // Skips entries past the animated x phase. With 8 entries at phaseX 0.25, index 2 is
            // drawn because 2 > 2 is false, while index 3 is skipped.
            if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX()) continue;

            // The bounds test uses the point's own position, while the marker itself is drawn at
            // contentTop.
            float[] pos = getMarkerPosition(highlight);
            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;
            // callbacks to update the content
            if (mMarker instanceof LineMarkerView) {
                ((LineMarkerView) mMarker).setPosition(entryIndex);
            }
            // Called after setPosition, so the marker can use the index while filling in its
            // content.
            mMarker.refreshContent(e, highlight);
            // draw the marker
            mMarker.draw(c, pos[0], mViewPortHandler.contentTop());
        }
    }
}
