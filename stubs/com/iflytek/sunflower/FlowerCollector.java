// Stand-in for the iFlytek usage statistics (not served): there is nowhere to send events here.
package com.iflytek.sunflower;

import android.content.Context;

public final class FlowerCollector {

    private FlowerCollector() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
