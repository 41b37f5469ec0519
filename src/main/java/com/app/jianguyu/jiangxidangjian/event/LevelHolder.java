/*
 * Immutable carrier for one integer level set at construction.
 */
package com.app.jianguyu.jiangxidangjian.event;

public class LevelHolder {
    private int level;

    public int getLevel() {
        return level;
    }

    public LevelHolder(int level) {
        this.level = level;
    }
}
