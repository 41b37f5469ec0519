package com.app.jianguyu.jiangxidangjian.nim.chatroom;

/**
 * Chat-room screen set-up. The app opens no chat rooms, so there is nothing to set.
 */
public class ChatRoomSessionHelper {

    public static void init() {
    }
}
