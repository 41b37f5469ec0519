/*
 * Shows a RollPagerView page hint as white 14sp text: onIndexChanged stores the page count, aligns
 * the text and resets to the first page, and setCurrent turns a zero-based page into a one-based
 * "current/count" label.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.views.IndexChangeListener;

/**
 * Page hint of a RollPagerView as text: "2/5".
 */
public class HintTextView extends TextView implements IndexChangeListener {
    private int count;

    public HintTextView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(14);
    }

    @Override
    public void onIndexChanged(int count, int gravity) {
        this.count = count;
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // With count 5, current 1 shows "2/5"; a count of 0 clears the text.
        setText(count == 0 ? "" : (current + 1) + "/" + count);
    }
}
