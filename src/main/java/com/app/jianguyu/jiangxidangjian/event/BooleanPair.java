/*
 * Immutable carrier for two booleans set once in the constructor; callers decide what first and
 * second mean.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class BooleanPair {
    private boolean first;
    private boolean second;

    public BooleanPair(boolean first, boolean second){
        this.first = first;
        this.second = second;
    }

    public boolean getSecond() {
        return second;
    }

    public boolean getFirst() {
        return first;
    }
}
