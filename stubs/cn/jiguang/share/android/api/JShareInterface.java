// Stand-in for the JShare share service (not served). No platform app can be reached here, so every
// share reports an error saying the platform's app is not installed.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JShareInterface {
    private static final int ACTION_SHARE = 1;
    private static final int NOT_INSTALLED = -1;

    private JShareInterface() {
    }

    /**
     * Nothing to start: no platform is reachable.
     */
    public static void init(Context context) {
    }

    public static void share(final String platformName, ShareParams params, final PlatActionListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Platform(platformName), ACTION_SHARE, NOT_INSTALLED,
                        new Throwable("not install app"));
            }
        });
    }
}
