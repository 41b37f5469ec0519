// Stand-in for the IM UI kit's DemoCache (not served): the account and login token the kit works with.
package com.netease.nim.uikit;

import com.netease.nim.uikit.api.NimUIKit;

public class DemoCache {
    private static String uuid;

    public static void setAccount(String account) {
        NimUIKit.setAccount(account);
    }

    public static void setUuid(String token) {
        uuid = token;
    }
}
