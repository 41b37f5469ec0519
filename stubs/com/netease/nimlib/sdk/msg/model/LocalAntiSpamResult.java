// Stand-in for the IM SDK's LocalAntiSpamResult (not served): outcome of the local word filter, the
// operate of the rule that matched (0 none) and the text to send.
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {
    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) {
        this.operator = operator;
        this.content = content;
    }
}
