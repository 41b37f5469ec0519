/*
 * Labels x-axis positions with the day of the item at that index, keeping only the text after the
 * first dot.
 */
package com.app.jianguyu.jiangxidangjian.util.chart;

import com.app.jianguyu.jiangxidangjian.bean.map.OtherActivitieCountBean;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class XAxisLabelFormatter implements IAxisValueFormatter {

    private List<OtherActivitieCountBean> items;

    public XAxisLabelFormatter(List<OtherActivitieCountBean> items) {
        this.items = items;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axisBase) {
        try {
            if (this.items != null && value >= 0 && this.items.get((int) value) != null) {
                String dateStr = items.get((int) value).getDay();
                // For a day "a.b.c" this gives "b.c"; with no dot, indexOf is -1, so the whole
                // text is kept; any throw gives an empty label.
                return dateStr.substring(dateStr.indexOf(".") + 1, dateStr.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
