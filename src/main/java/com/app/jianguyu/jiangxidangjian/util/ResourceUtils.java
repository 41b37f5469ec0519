/*
 * Resolves a drawable resource id by name after lowercasing it. It falls back to
 * R.drawable.workxuanc when the name is null or empty or matches no drawable in the app package.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.content.Context;
import android.text.TextUtils;

import com.app.jianguyu.jiangxidangjian.R;

public class ResourceUtils {
    public static int getDrawableId(Context context, String name){
        if (!TextUtils.isEmpty(name)){
            String resName = name.toLowerCase();
            int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no resource matches.
            if (resId==0){
                resId = R.drawable.workxuanc;
            }
            return resId;
        }else {
            return R.drawable.workxuanc;
        }
    }
}
