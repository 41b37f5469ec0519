/*
 * A centred two-button dialog. A click on confirm or on cancel is handed to the callback together
 * with the dialog, and then the dialog dismisses itself. The callback tells the two buttons apart
 * by the view's id and never has to dismiss the dialog.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.R;

/**
 * Asks whether to go on with an overdue task. Either button closes it; the callback hears which.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
    private Callback callback;

    public PromptDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_prompt);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    public interface Callback {
        void onClick(PromptDialog dialog, View view);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The callback is optional; without one, either button just closes the dialog.
        if (callback != null) {
            callback.onClick(this, view);
        }
        dismiss();
    }
}
