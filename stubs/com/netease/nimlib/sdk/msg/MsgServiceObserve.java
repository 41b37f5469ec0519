// Stand-in for the IM SDK's MsgServiceObserve (not served): observers of MsgService's in-process sends.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {

    /**
     * Fires on the sender's thread for every send, including the account's own; the SDK reports
     * only incoming messages.
     */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            MsgService.receiveObservers.add(observer);
        } else {
            MsgService.receiveObservers.remove(observer);
        }
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) {
            MsgService.recentContactObservers.add(observer);
        } else {
            MsgService.recentContactObservers.remove(observer);
        }
    }
}
