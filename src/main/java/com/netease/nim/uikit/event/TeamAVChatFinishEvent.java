/*
 * Event object that carries one IMMessage in a public field.
 */
package com.netease.nim.uikit.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TeamAVChatFinishEvent {

    public IMMessage message;

    public TeamAVChatFinishEvent(IMMessage message) {
        this.message = message;
    }
}
