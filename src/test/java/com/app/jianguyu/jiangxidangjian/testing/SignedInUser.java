package com.app.jianguyu.jiangxidangjian.testing;

import android.content.Context;

import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Puts the user of the stand-in's doLogin reply into the preferences the login screens write,
 * as after a sign-in; logs the in-process IM in and makes friends there.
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

    /**
     * Logs the in-process IM in as account; it takes any account and token.
     */
    public static void imLogin(String account) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "tok"));
    }

    /**
     * The IM account friend, with the profile name friendName, asks account to be its friend and
     * account agrees: afterwards account is logged in.
     */
    public static void befriend(String account, String friend, String friendName) {
        imLogin(friend);
        NIMClient.getService(UserService.class).updateUserInfo(
                Collections.<UserInfoFieldEnum, Object>singletonMap(UserInfoFieldEnum.Name, friendName));
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST, ""));
        imLogin(account);
        NIMClient.getService(FriendService.class).ackAddFriendRequest(friend, true);
    }
}
