// Stand-in for the IM SDK's SystemMessageObserver (not served): notices arriving for the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageObserver {

    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        if (register) {
            SystemMessageService.receiveObservers.add(observer);
        } else {
            SystemMessageService.receiveObservers.remove(observer);
        }
    }
}
