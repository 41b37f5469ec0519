// Stand-in for the IM SDK's friend VerifyType (not served): VERIFY_REQUEST asks the other side to agree.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    VERIFY_REQUEST
}
