// Stand-in for the JPush push service (not served). There is no push server here: nothing connects,
// no push arrives, and setting an alias reports a failure.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {
    /** Reported for every alias request: there is no push server to take it. */
    private static final int NO_SERVER = -1;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    /** Reports on the main thread, as a server reply would arrive. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(NO_SERVER, alias, tags);
            }
        });
    }
}
