// Stand-in for the IM SDK's AuthService (not served). There is no IM server here: a login is accepted
// for any account and makes it the account this process acts as.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthService {
    private static volatile String account;
    static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();

    /**
     * The logged-in account, or null (stand-in accessor, used by the other in-process services).
     */
    public static String currentAccount() {
        return account;
    }

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        account = info.getAccount();
        notifyStatus(StatusCode.LOGINED);
        return new InvocationFuture<>(info);
    }

    public void logout() {
        account = null;
        notifyStatus(StatusCode.UNLOGIN);
    }

    private static void notifyStatus(StatusCode code) {
        for (Observer<StatusCode> observer : statusObservers) {
            observer.onEvent(code);
        }
    }
}
