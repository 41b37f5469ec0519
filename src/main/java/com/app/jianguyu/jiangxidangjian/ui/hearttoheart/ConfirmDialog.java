/*
 * Shows a two-button dialog from dialog_h2h_confirm. The confirm button calls the registered
 * OnConfirmListener with this dialog and the tapped view, and a click on either button then
 * dismisses it.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.R;

/**
 * Asks before a heart-to-heart service is deleted. Confirm is reported to the listener; either
 * button closes the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional; when it is null, a confirm tap only closes the dialog.
     */
    private OnConfirmListener onConfirmListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_h2h_confirm);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog dialogView, View view);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_dialog_confirm && onConfirmListener != null) {
            onConfirmListener.onConfirm(this, view);
        }
        // Runs after the callback, so the listener sees the dialog still showing and can read its
        // state before it closes.
        dismiss();
    }
}
