// Stand-in for the JShare share service (not served): its size helper.
package cn.jiguang.share.android.utils;

import android.content.Context;

public final class AndroidUtils {

    private AndroidUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
