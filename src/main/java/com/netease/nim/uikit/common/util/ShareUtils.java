/*
 * While the NimUIKit sharing flag is set, showShareDialog asks the user after a send whether to
 * stay in the conversation; back clears that flag.
 */
package com.netease.nim.uikit.common.util;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;

public class ShareUtils {

    public static void showShareDialog(final Context context, String text){

        if (NimUIKit.isIsShareing()) {
            // Nothing is shown when sharing is not active. Confirming clears the flag and closes
            // the context if it is an Activity; cancelling leaves both untouched.
            EasyAlertDialogHelper.createOkCancelDiolag(context, "已发送", "", text, "留在会话", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                @Override
                public void doCancelAction() {

                }

                @Override
                public void doOkAction() {
                    back(context);
                    Activity activity = null;
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }

                    if (activity != null) {
                        activity.finish();
                    }
                }
            }).show();
        }
    }

    public static void back(Context context) {
        // Only writes the flag when it is set, so calling it outside sharing has no effect.
        if (NimUIKit.isIsShareing()) {
            NimUIKit.setIsShareing(false);
        }
    }
}
