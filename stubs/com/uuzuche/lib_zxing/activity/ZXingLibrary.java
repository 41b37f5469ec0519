// Stand-in for lib_zxing (not served): library set-up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public final class ZXingLibrary {

    private ZXingLibrary() {
    }

    /** Would size the scanner to the display; the plain scanner view here needs no sizes. */
    public static void initDisplayOpinion(Context context) {
    }
}
