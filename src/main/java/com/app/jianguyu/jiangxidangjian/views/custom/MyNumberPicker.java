/*
 * Restyles the value field of a NumberPicker as dark grey 16sp text, doing it as each child is
 * added.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * NumberPicker whose value text is dark grey at 16sp.
 */
public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // NumberPicker adds its text field while it is being built, so this override styles it at
        // that moment; other children are left as they are.
        super.addView(child, index, params);
        if (child instanceof EditText) {
            ((EditText) child).setTextColor(Color.parseColor("#333333"));
            ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
