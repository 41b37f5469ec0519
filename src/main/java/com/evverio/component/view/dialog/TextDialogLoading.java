/*
 * Loading dialog whose text view is looked up once in the constructor, so setLoadingText works
 * before or after show(). Only outside touches are turned off, so the back key can still cancel
 * it. showLoading and hideLoading check isShowing, so repeated calls do not show or dismiss it
 * twice.
 */
package com.evverio.component.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evverio.component.R;

/**
 * Modal progress dialog with a line of text under the spinner.
 */
public class TextDialogLoading extends Dialog {
    private TextView loadingText;

    public TextDialogLoading(Context context) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_text_loading);
        setCanceledOnTouchOutside(false);
        loadingText = findViewById(R.id.tv_loading_text);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
