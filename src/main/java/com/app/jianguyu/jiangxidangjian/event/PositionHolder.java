/*
 * Immutable carrier for one integer position set at construction.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class PositionHolder {
    private int position;

    public int getPosition() {
        return position;
    }

    public PositionHolder(int position){
        this.position = position;
    }
}
