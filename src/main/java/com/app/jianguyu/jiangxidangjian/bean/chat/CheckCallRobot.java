/*
 * Carries one int flag, checkOpen, which reads 0 until a setter or deserializer fills it.
 */
package com.app.jianguyu.jiangxidangjian.bean.chat;

public class CheckCallRobot {

    private int checkOpen;

    public int getCheckOpen() {
        return checkOpen;
    }

    public void setCheckOpen(int checkOpen) {
        this.checkOpen = checkOpen;
    }
}
