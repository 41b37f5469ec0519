// Stand-in for the IM SDK's UserService (not served). Profiles exist for accounts that set one in this
// process; there is no server to fetch the others from.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {
    private static final Map<String, NimUserInfo> users = new HashMap<>();

    public NimUserInfo getUserInfo(String account) {
        synchronized (users) {
            return users.get(account);
        }
    }

    /**
     * The profiles known for the accounts; unknown accounts are left out.
     */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = getUserInfo(account);
            if (info != null) {
                result.add(info);
            }
        }
        return new InvocationFuture<>(result);
    }

    /**
     * Changes the logged-in account's profile.
     */
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String me = AuthService.currentAccount();
        synchronized (users) {
            NimUserInfo info = users.get(me);
            if (info == null) {
                info = new NimUserInfo(me);
                users.put(me, info);
            }
            Object name = fields.get(UserInfoFieldEnum.Name);
            if (name != null) {
                info.setName(name.toString());
            }
        }
        return new InvocationFuture<>(null);
    }
}
