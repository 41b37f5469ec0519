/*
 * Shows an update message with a confirm button, plus a cancel button only when cancelable is
 * true. Each click goes to the optional listener first. The dialog then dismisses itself only when
 * cancelable, so for a forced update the listener decides what follows.
 */
package com.app.jianguyu.jiangxidangjian.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;

/**
 * New-version notice: the update message with R.id.confirm and, unless the update is forced,
 * R.id.cancel. A forced update cannot be dismissed; the confirm click keeps it open.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    public interface OnUpdateClickListener {
        void onClick(UpdateDialog dialog, View v);
    }

    private OnUpdateClickListener onUpdateClickListener;
    /**
     * Read again in onClick to decide whether a click dismisses.
     */
    private boolean cancelable;

    public UpdateDialog(Context context, String message, boolean cancelable) {
        super(context, R.style.BaseDialogStyle);
        this.cancelable = cancelable;
        setContentView(R.layout.dialog_views_update);
        ((TextView) findViewById(R.id.tv_update_message)).setText(message);
        findViewById(R.id.confirm).setOnClickListener(this);
        View cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        cancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        // The back key closes the dialog only when cancelable is true.
        setCancelable(cancelable);
        // Taps outside never close it, even when cancelable, so only the buttons or the back key
        // do.
        setCanceledOnTouchOutside(false);
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        this.onUpdateClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onUpdateClickListener != null) {
            onUpdateClickListener.onClick(this, v);
        }
        if (cancelable) {
            dismiss();
        }
    }
}
