/*
 * Saves the IM account and token as strings in the private "nim" SharedPreferences file and reads
 * them back, giving null when none was saved. UserPreferences keeps its settings in the same file
 * through getSharedPreferences.
 */
package com.app.jianguyu.jiangxidangjian.nim.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.jianguyu.jiangxidangjian.nim.DemoCache;

/**
 * The IM account and token saved at login, for the IM's auto-login at the next start.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    /**
     * Package-private so UserPreferences shares this file. The file is looked up on each call from
     * DemoCache's context.
     */
    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("nim", Context.MODE_PRIVATE);
    }
}
