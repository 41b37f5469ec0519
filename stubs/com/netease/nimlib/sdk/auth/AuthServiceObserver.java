// Stand-in for the IM SDK's AuthServiceObserver (not served): login state changes.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            AuthService.statusObservers.add(observer);
        } else {
            AuthService.statusObservers.remove(observer);
        }
    }
}
