// Stand-in for the IM SDK's internal log (not served).
package com.netease.nimlib.log;

import android.util.Log;

public class NimLog {

    public static void logAntiSpam(String msg) {
        Log.i("NIM-antispam", msg);
    }
}
