/*
 * Callback for an index change together with the selected position, plus a setter for the current
 * value.
 */
package com.app.jianguyu.jiangxidangjian.views;

public interface IndexChangeListener {

    void onIndexChanged(int index, int selectedPosition);

    void setCurrent(int current);
}
