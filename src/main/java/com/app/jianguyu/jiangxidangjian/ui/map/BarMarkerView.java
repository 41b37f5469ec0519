/*
 * Renders the popup shown over a highlighted bar in a bar chart, listing each bar data set's value
 * at one caller-chosen index. The owner calls setTexts with format templates and setPosition with
 * the x index before a highlight triggers refreshContent. refreshContent reads the chart's data
 * sets, optionally prepends the formatted x-axis label, and fills the single text view; getOffset
 * then places the view above the touched point.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

@SuppressLint("ViewConstructor")
public class BarMarkerView extends MarkerView {

    /**
     * One format template per data set index; each receives the bar value as an int, so it needs
     * one integer specifier such as %d.
     */
    private String[] texts;

    /**
     * Used both for the x-axis label and for getEntryForIndex; the entry passed to refreshContent
     * does not pick the values shown.
     */
    private int position;
    private final TextView tvContent;
    private boolean showXAxis;
    private boolean isAboveTop = false;

    public BarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        tvContent.setGravity(Gravity.CENTER);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {

        List<IBarDataSet> iLineDataSets = ((BarData) getChartView().getData()).getDataSets();
        StringBuilder stringBuilder = new StringBuilder();

        if (showXAxis) {
            stringBuilder.append(getChartView().getXAxis().getValueFormatter()
                    .getFormattedValue(position, null));
            stringBuilder.append("\r\n");
        }

        // Walks templates from last to first, so the data set with the highest index is listed
        // first; templates beyond the data-set count are skipped, and a value of 7.9 prints as 7.
        for (int i = texts.length - 1; i >= 0; i--) {
            if (i < iLineDataSets.size()) {
                stringBuilder.append(String.format(texts[i], ((int) iLineDataSets.get(i).getEntryForIndex(position).getY())));
            }
        }

        tvContent.setText(stringBuilder.toString());
        super.refreshContent(entry, highlight);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    public void setShowXAxis(boolean showXAxis) {
        this.showXAxis = showXAxis;
    }

    /**
     * Shifts the view left by half its width and up by 1.2 times its height, e.g. a 100x40 view
     * moves by (-50, -48), so it sits centered above the point.
     */
    @Override
    public MPPointF getOffset() {
        if (isAboveTop) {
            return new MPPointF(-(getWidth() / 2), (float) -(getHeight() * 1.2));
        } else {
            return new MPPointF(-(getWidth() / 2), (float) -(getHeight() * 1.2));
        }
    }

    public void setAboveTop(boolean aboveTop) {
        isAboveTop = aboveTop;
    }
}
