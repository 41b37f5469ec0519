/*
 * Renders the popup for a highlighted point in a line chart, listing each line data set's value at
 * a caller-set index. As with the bar marker, setTexts and setPosition must be called before
 * refreshContent. Templates are applied in data-set order, first to last, and MarkerView's own
 * offset is kept.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

@SuppressLint("ViewConstructor")
public class LineMarkerView extends MarkerView {

    /**
     * One format template per data set index, each given the y value truncated to int.
     */
    private String[] texts;

    private int position;
    private final TextView tvContent;
    private boolean showXAxis;

    public LineMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {

        List<ILineDataSet> iLineDataSets = ((LineData) getChartView().getData()).getDataSets();
        StringBuilder stringBuilder = new StringBuilder();

        if (showXAxis) {
            // The label comes from the x-axis formatter at position, not from the highlighted
            // entry, and is followed by a CRLF line break.
            stringBuilder.append(getChartView().getXAxis().getValueFormatter().getFormattedValue(position, null));
            stringBuilder.append("\r\n");
        }

        // Templates past the number of data sets are skipped; nothing separates entries unless the
        // templates themselves contain line breaks.
        for (int i = 0; i < texts.length; i++) {
            if (i < iLineDataSets.size()) {
                stringBuilder.append(String.format(texts[i], ((int) iLineDataSets.get(i).getEntryForIndex(position).getY())));
            }
        }

        tvContent.setText(stringBuilder.toString());
        super.refreshContent(entry, highlight);
    }

    /**
     * Read by refreshContent for both the label and each data set's entry, so it must be a valid
     * index in every data set that has a template.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    public void setShowXAxis(boolean showXAxis) {
        this.showXAxis = showXAxis;
    }
}
