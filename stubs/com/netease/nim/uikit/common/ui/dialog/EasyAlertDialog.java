// Stand-in for the IM UI kit's EasyAlertDialog (not served): a title, a message and two buttons, made by
// EasyAlertDialogHelper.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class EasyAlertDialog extends AlertDialog {

    public EasyAlertDialog(Context context) {
        super(context);
    }
}
