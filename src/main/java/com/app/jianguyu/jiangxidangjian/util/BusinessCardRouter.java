/*
 * Handles a scanned code string. A URL containing "dangjian" with host "bussinessCard" opens the
 * personal center page for its userid query value and closes the scanning activity. Any other host
 * shows a no-valid-information toast.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

public class BusinessCardRouter {

    public static void handleScheme(Activity activity,String codeUrl){
        // Strings without "dangjian" are ignored silently, with no toast and no navigation.
        if (codeUrl.contains("dangjian")){
            Uri uri = Uri.parse(codeUrl);
            String host = uri.getHost();
            switch (host){
                case "bussinessCard":
                    String userid = uri.getQueryParameter("userid");
                    ARouter.getInstance().build("/base/personalCenter").withString("userId",userid).navigation();
                    activity.finish();
                    break;
                default:
                    ToastUtils.showToastImmediately(activity,"没有扫描到有效信息");
                    break;
            }
        }

    }
}
