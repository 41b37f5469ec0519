// Stand-in for the IM UI kit's DropManager (not served): the kit's drag-to-clear unread bubble. The
// screens here draw no such bubble, so there is nothing to release on destroy.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager instance = new DropManager();

    public static DropManager getInstance() {
        return instance;
    }

    public void destroy() {
    }
}
