package com.app.jianguyu.jiangxidangjian.nim.unitstructure;

import android.net.Uri;

/**
 * A member of a unit in the organisation structure. letters is the pinyin of the name, for sorting.
 */
public class Friend {
    private final String userId;
    private final String name;
    private final Uri portraitUri;
    private final String displayName;
    private String letters;

    /**
     * The member's id is also the IM account. Of the spellings, the name's is the first sort key.
     */
    public Friend(String userId, String name, Uri portraitUri, String displayName, String status,
                  String phoneNumber, String region, String email, String nameSpelling,
                  String displayNameSpelling, Long joinTime) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.displayName = displayName;
        this.letters = nameSpelling;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
