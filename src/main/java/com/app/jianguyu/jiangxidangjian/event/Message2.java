/*
 * Immutable carrier for one message string set at construction.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class Message2 {
    private String message;

    public Message2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
