package com.app.jianguyu.jiangxidangjian.nim.session;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Opens the app's chat screens (CustomP2PMessageActivity at /base/P2PMessage, CustomTeamMessageActivity
 * at /base/TeamMessage) with the extras they read: "account" (the contact or team id),
 * "customization", and "anchor", the message to show, when one is given.
 */
public class SessionHelper {
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization teamCustomization;

    /**
     * Makes the customizations the chat screens get.
     */
    public static void init() {
        p2pCustomization = new SessionCustomization();
        teamCustomization = new SessionCustomization();
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    /**
     * IM accounts are lowercase, so "ABC" and "abc" open the same chat.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startSession(context, "/base/P2PMessage", account.toLowerCase(), p2pCustomization, anchor);
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null);
    }

    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        startSession(context, "/base/TeamMessage", tid, teamCustomization, anchor);
    }

    /**
     * A chat already open for the session is brought back instead of a second one.
     */
    private static void startSession(Context context, String path, String sessionId,
                                     SessionCustomization customization, IMMessage anchor) {
        Postcard postcard = ARouter.getInstance().build(path)
                .withString("account", sessionId)
                .withSerializable("customization", customization)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (anchor != null) {
            postcard.withSerializable("anchor", anchor);
        }
        postcard.navigation(context);
    }
}
