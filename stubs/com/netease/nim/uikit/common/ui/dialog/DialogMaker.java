// Stand-in for the IM UI kit's DialogMaker (not served): shows progress dialogs.
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;

public class DialogMaker {

    public static EasyProgressDialog showProgressDialog(Context context, String message) {
        EasyProgressDialog dialog = new EasyProgressDialog(context, message);
        dialog.show();
        return dialog;
    }
}
