/*
 * Labels x-axis positions with the sign-in item's day at that index, keeping only the text after
 * its first dot.
 */
package com.app.jianguyu.jiangxidangjian.util.formatter;

import com.app.jianguyu.jiangxidangjian.bean.map.FirstClerkSignInBean;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class SignDateAxisFormatter implements IAxisValueFormatter {

    private List<FirstClerkSignInBean.SignMapBean> items;

    public SignDateAxisFormatter(List<FirstClerkSignInBean.SignMapBean> items) {
        this.items = items;
    }
    @Override
    public String getFormattedValue(float value, AxisBase axisBase) {
        try {
            // Position 2.7 reads item 2; a null list, an index past the end or a null day throws
            // inside the try and yields an empty label.
            if (value >= 0 && this.items.get((int) value) != null) {
                String dateStr = items.get((int) value).getDay();
                return dateStr.substring(dateStr.indexOf(".") + 1, dateStr.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
