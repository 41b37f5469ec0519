// Stand-in for the IM SDK's UserInfoFieldEnum (not served): profile fields updateUserInfo can change.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name
}
