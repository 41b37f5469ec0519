package com.evverio.component.view.avatar;

/**
 * A view that shows a user's avatar.
 */
public interface UserInfoSetter {
    /**
     * avatarUrl: the picture, or empty for the drawn default; male picks the default's colour.
     */
    void setUserInfo(String avatarUrl, String userName, boolean male);
}
