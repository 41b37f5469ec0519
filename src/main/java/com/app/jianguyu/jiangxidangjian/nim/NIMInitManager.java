package com.app.jianguyu.jiangxidangjian.nim;

import com.app.jianguyu.jiangxidangjian.nim.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/**
 * The app's own IM set-up after the SDK has started.
 */
public class NIMInitManager {
    private static final NIMInitManager instance = new NIMInitManager();

    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.LOGINED) {
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            }
        }
    };

    public static NIMInitManager getInstance() {
        return instance;
    }

    /**
     * With register, message notifications follow the user's switch now and at every IM login;
     * without, logins no longer touch it.
     */
    public void init(boolean register) {
        if (register) {
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        }
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }
}
