/*
 * Ends the NIM UIKit session, clears DemoCache and destroys the DropManager, in that order.
 */
package com.app.jianguyu.jiangxidangjian.nim;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;

public class LogoutHelper {
    public static void logout() {
        NimUIKit.logout();
        DemoCache.clear();
        DropManager.getInstance().destroy();
    }
}
