/*
 * Shows a PickTimeView pinned to the bottom of the screen at full width. Confirm reads the
 * picker's time in milliseconds at the moment of the click and hands it to the optional listener.
 * Either button then dismisses.
 */
package com.app.jianguyu.jiangxidangjian.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.PickTimeView;

/**
 * Bottom sheet for picking a date and time; confirm reports it in milliseconds.
 */
public class SelectDateDialog extends Dialog implements View.OnClickListener {

    public interface OnDateSelectListener {
        void onSelectDate(long millis);
    }

    private PickTimeView pickTimeView;
    private OnDateSelectListener onDateSelectListener;

    public SelectDateDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_views_select_date);
        pickTimeView = findViewById(R.id.pick_time_view);
        pickTimeView.setViewType(2);
        findViewById(R.id.tv_dialog_enter).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        // getWindow is null-checked before the window is reshaped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Bottom gravity and MATCH_PARENT width turn the styled dialog into a full-width sheet
            // whose height follows its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.onDateSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses; with no listener set, confirm only dismisses too.
        if (v.getId() == R.id.tv_dialog_enter && onDateSelectListener != null) {
            onDateSelectListener.onSelectDate(pickTimeView.getTimeMillis());
        }
        dismiss();
    }
}
