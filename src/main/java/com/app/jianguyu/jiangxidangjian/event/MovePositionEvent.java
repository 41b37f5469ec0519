package com.app.jianguyu.jiangxidangjian.event;

/**
 * Asks the main screen to switch to the tab at position.
 */
public class MovePositionEvent {

    private int position;

    public MovePositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
