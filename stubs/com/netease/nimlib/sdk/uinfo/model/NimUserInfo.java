// Stand-in for the IM SDK's NimUserInfo (not served): an account's IM profile kept by UserService.
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {
    private final String account;
    private String name;
    private String extension;

    public NimUserInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    /**
     * Stand-in entry used by UserService.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The profile's JSON extension; nothing in this process sets one, so it is null.
     */
    public String getExtension() {
        return extension;
    }
}
