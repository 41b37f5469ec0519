/*
 * Centred dialog that lets the user pick in-app push, SMS or both for a reminder. The choice is
 * kept as two flags that mirror the selected state of the two option views, and getPushMode turns
 * them into a mode code. The click handler never clears the only remaining choice, so after
 * onCreate at least one option stays on. Confirm calls the callback before dismissing, so the
 * callback can read getPushMode, while the close icon dismisses without calling it.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.app.jianguyu.jiangxidangjian.R;

public class RemindDialog extends Dialog implements View.OnClickListener {
    private Callback callback;
    private Context context;
    /**
     * Mirror the selected state of the two option views. Both are false until onCreate pre-selects
     * in-app push.
     */
    private boolean appPushChecked;
    private boolean smsPushChecked;

    public RemindDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        //动画
        window.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.dialog_remind_to_do);
        setCanceledOnTouchOutside(true);

        // In-app push starts selected, and its flag is set to match, so the dialog opens in mode
        // 1.
        findViewById(R.id.tv_dialog_app_push).setSelected(true);
        appPushChecked = true;
        findViewById(R.id.tv_dialog_app_push).setOnClickListener(this);
        findViewById(R.id.tv_dialog_sms_push).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        findViewById(R.id.iv_del).setOnClickListener(this);
    }


    public interface Callback {
        void onConfirm(RemindDialog dialog, View button);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 获取推送方式  1.应用内 2.短信 3.应用内及短信
     */
    public int getPushMode() {
        // Maps the flags to 1, 2 or 3. Both on gives 3 and SMS alone gives 2; in-app alone gives
        // 1, as does the state before onCreate, when both flags are false.
        if (appPushChecked && smsPushChecked) {
            return 3;
        } else if (smsPushChecked) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_app_push:
                // Ignores the tap when in-app is the only option on, so the user cannot end up
                // with neither. The SMS case below applies the same rule in reverse.
                if (!(appPushChecked && !smsPushChecked)) {
                    view.setSelected(!view.isSelected());
                    appPushChecked = view.isSelected();
                }
                break;
            case R.id.tv_dialog_sms_push:
                if (!(smsPushChecked && !appPushChecked)) {
                    view.setSelected(!view.isSelected());
                    smsPushChecked = view.isSelected();
                }
                break;
            // Calls the callback before dismiss, so its onConfirm still sees the current flags
            // through getPushMode. Without a callback the dialog just closes.
            case R.id.tv_dialog_confirm:
                if (callback != null) {
                    callback.onConfirm(this, view);
                }
                dismiss();
                break;
            case R.id.iv_del:
                dismiss();
                break;
        }
    }
}
