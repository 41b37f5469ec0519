/*
 * Labels chart axis values as whole numbers followed by 次, dropping any fraction, so 3.7 becomes
 * "3次".
 */
package com.app.jianguyu.jiangxidangjian.util.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisLabelFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return (int)value + "次";
    }
}
