/*
 * Builds a two-button confirmation dialog from the four strings passed in and wires both buttons
 * to its own onClick. That handler passes the click to the optional listener, which tells the
 * buttons apart by the view's id, and then dismisses. So the listener runs while the dialog is
 * still showing.
 */
package com.app.jianguyu.jiangxidangjian.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;

/**
 * Title, message and two buttons (R.id.tv_dialog_enter, R.id.tv_dialog_cancel). Either button
 * closes the dialog after the listener has seen the click.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface OnCommonClickListener {
        void onClick(CommonDialog dialog, View view);
    }

    /**
     * Optional; when null, a click only dismisses the dialog.
     */
    private OnCommonClickListener onCommonClickListener;

    public CommonDialog(Context context, String title, String message, String enterText, String cancelText) {
        super(context, R.style.BaseDialogStyle);
        // Must come before the findViewById calls, which search only this layout.
        setContentView(R.layout.dialog_views_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_tip)).setText(message);
        TextView enter = findViewById(R.id.tv_dialog_enter);
        TextView cancel = findViewById(R.id.tv_dialog_cancel);
        enter.setText(enterText);
        cancel.setText(cancelText);
        enter.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void setOnCommonClickListener(OnCommonClickListener listener) {
        this.onCommonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onCommonClickListener != null) {
            onCommonClickListener.onClick(this, v);
        }
        // Runs for both buttons, with or without a listener, so a listener cannot keep this dialog
        // open.
        dismiss();
    }
}
