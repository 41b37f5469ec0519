/*
 * Holds a process-wide in-call flag and opens the call screen for incoming call data once the main
 * task has finished launching.
 */
package com.app.jianguyu.jiangxidangjian.nim;

import com.app.jianguyu.jiangxidangjian.nim.avchat.activity.AVChatActivity;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class AVChatProfile {

    /**
     * The holder class creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        public final static AVChatProfile instance = new AVChatProfile();
    }

    private final String TAG = "AVChatProfile";

    private boolean isAVChatting = false; // locally store status

    public static AVChatProfile getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean isChatting) {
        this.isAVChatting = isChatting;
    }

    public void launchActivity(final AVChatData config, final int source) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // While the main task is still launching, the runnable reschedules itself, so the
                // launch is retried every 200 ms, with no limit, until it can proceed.
                if (!DemoCache.isMainTaskLaunching()) {
                    AVChatActivity.launch(DemoCache.getContext(), config, source);
                } else {
                    launchActivity(config, source);
                }
            }
        };

        Handlers.sharedHandler(DemoCache.getContext()).postDelayed(runnable, 200);
    }
}
