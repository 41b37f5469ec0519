// Stand-in for the IM SDK's AddFriendData (not served): a friend request with its note.
package com.netease.nimlib.sdk.friend.model;

import com.netease.nimlib.sdk.friend.constant.VerifyType;

public class AddFriendData {
    private final String account;
    private final String msg;

    /**
     * Only verified requests exist here, so verifyType is always VERIFY_REQUEST.
     */
    public AddFriendData(String account, VerifyType verifyType, String msg) {
        this.account = account;
        this.msg = msg;
    }

    public String getAccount() {
        return account;
    }

    public String getMsg() {
        return msg;
    }
}
