/*
 * Immutable carrier for one hint string set at construction.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class Hint {
    private String hint;

    public String getHint() {
        return hint;
    }

    public Hint(String hint){
        this.hint = hint;
    }
}
