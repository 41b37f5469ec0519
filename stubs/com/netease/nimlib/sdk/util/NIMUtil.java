// Stand-in for the IM SDK's NIMUtil (not served): the same test as the component's ContextUtils.
package com.netease.nimlib.sdk.util;

import android.content.Context;

import com.evverio.component.util.ContextUtils;

public class NIMUtil {

    public static boolean isMainProcess(Context context) {
        return ContextUtils.isMainProcess(context);
    }
}
