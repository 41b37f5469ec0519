// Stand-in for the IM SDK's NIMClient (not served: only an old SDK with another API and native code is).
// The IM runs inside this process: services keep every account's data in memory, and the account
// logged in here sees its own share of it.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Context context;
    private static boolean notificationEnabled;
    private static StatusBarNotificationConfig notificationConfig;

    /**
     * With saved login info the account is logged in at once, as the SDK's auto-login does.
     */
    public static void init(Context ctx, LoginInfo info, SDKOptions options) {
        context = ctx.getApplicationContext();
        if (options != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    /**
     * One instance per service class for the whole process.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no IM service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return AuthService.currentAccount() != null ? StatusCode.LOGINED : StatusCode.UNLOGIN;
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
