// Stand-in for the LanSo video editing engine (not served): engine set-up. Keeps the context, whose
// cache folder receives the edited files.
package com.lansosdk.videoeditor;

import android.content.Context;

public final class LanSoEditor {
    static Context context;

    private LanSoEditor() {
    }

    public static void initSDK(Context appContext, String key) {
        context = appContext.getApplicationContext();
    }
}
