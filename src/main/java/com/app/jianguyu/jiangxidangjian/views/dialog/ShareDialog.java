/*
 * Builds a bottom-anchored share sheet with two targets and a cancel button, all handled by one
 * onClick that acts on the target and then dismisses. The in-app target opens the
 * "/base/shareSelection" route through ARouter. The other sends the app name as plain text through
 * ACTION_SEND and the system chooser.
 */
package com.app.jianguyu.jiangxidangjian.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;

/**
 * Bottom sheet of share targets: friends in the app (messageLayout, which callers may hide) and
 * the system share sheet. The same targets are offered for every type.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * It keeps its click listener whether or not a caller hides it.
     */
    public View messageLayout;

    public ShareDialog(Context context, int type) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_views_share);
        messageLayout = findViewById(R.id.ll_share_message);
        messageLayout.setOnClickListener(this);
        findViewById(R.id.ll_share_more).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_share_message) {
            // The route is opened with no extras, so the selection screen gets no content from
            // here.
            ARouter.getInstance().build("/base/shareSelection").navigation();
        } else if (v.getId() == R.id.ll_share_more) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.app_name));
            // createChooser makes the system show its picker, titled with views_share_to, every
            // time rather than going straight to a default app.
            getContext().startActivity(Intent.createChooser(send, getContext().getString(R.string.views_share_to)));
        }
        // Also reached for cancel, which only dismisses.
        dismiss();
    }
}
