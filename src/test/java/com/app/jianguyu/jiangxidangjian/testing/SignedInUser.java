package com.app.jianguyu.jiangxidangjian.testing;

import android.content.Context;

import com.app.jianguyu.jiangxidangjian.common.UserSession;

import org.robolectric.RuntimeEnvironment;

/**
 * Puts the user of the stand-in's doLogin reply into the preferences the login screens write,
 * as after a sign-in.
 */
public final class SignedInUser {

    public static final String USER_ID = "10001";
    public static final String PHONE = "13800000001";

    private SignedInUser() {
    }

    public static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .clear()
                .putString("userId", USER_ID)
                .putString("userphone", PHONE)
                .putString("token", "2b49625a304f515a6b6635335168357758696f4b587131374c7143364a4d3939")
                .putString("UnitId", "20001")
                .putString("username", "张三")
                .putString("passport", "passport-10001")
                .commit();
        UserSession.getInstance().clear();
    }
}
