/*
 * Shows the given layout in a dialog and routes clicks on the listed view ids to one
 * OnOptionClickListener. The dialog is passed along so the listener can dismiss it. Placement is
 * set on the window once, in the constructor.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;

/**
 * Dialog showing a layout whose views with the given ids report their clicks to one listener.
 * It sits at the bottom at full width, or in the middle when built with center true.
 */
public class OptionDialog extends Dialog implements View.OnClickListener {

    public interface OnOptionClickListener {
        void onOptionClick(OptionDialog dialog, View view);
    }

    private OnOptionClickListener onOptionClickListener;

    public OptionDialog(Context context, int layoutId, int[] clickIds) {
        this(context, layoutId, clickIds, false);
    }

    public OptionDialog(Context context, int layoutId, int[] clickIds, boolean center) {
        super(context, R.style.BaseDialogStyle);
        setContentView(layoutId);
        for (int id : clickIds) {
            View view = findViewById(id);
            // Ids not present in the layout are skipped without error.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        Window window = getWindow();
        if (window != null) {
            window.setGravity(center ? Gravity.CENTER : Gravity.BOTTOM);
            // Centered dialogs wrap their content; bottom ones stretch to the full width. Both
            // wrap their height.
            window.setLayout(center ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.onOptionClickListener = listener;
    }

    /**
     * The id must name a TextView in this layout; any other id throws at the cast or on null.
     */
    public void setViewText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    public void setViewVisible(int viewId) {
        findViewById(viewId).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is set are dropped.
        if (onOptionClickListener != null) {
            onOptionClickListener.onOptionClick(this, v);
        }
    }
}
