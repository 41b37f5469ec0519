// Stand-in for the IM UI kit's UserInfoProvider (not served): profiles from the IM's UserService.
package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserInfoProvider {

    public NimUserInfo getUserInfo(String account) {
        // The profile comes only from the IM service's local copy, so an account not yet fetched
        // gives null, and UserInfoHelper then shows the id.
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public void getUserInfoAsync(List<String> accounts, final SimpleCallback<List<NimUserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                callback.onResult(code == 200, users, code);
            }
        });
    }
}
