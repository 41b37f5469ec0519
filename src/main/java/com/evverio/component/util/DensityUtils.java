package com.evverio.component.util;

import android.content.Context;

/**
 * dp/sp to pixel conversions.
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
