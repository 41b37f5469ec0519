/*
 * Labels bar values as whole numbers: the cast to int drops the fraction toward zero (3.9 gives
 * "3", -2.7 gives "-2") before CommonUtil.formatNumber formats the digits.
 */
package com.app.jianguyu.jiangxidangjian.util.formatter;

import com.app.jianguyu.jiangxidangjian.util.CommonUtil;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        return CommonUtil.formatNumber("" + (int)value);
    }
}
