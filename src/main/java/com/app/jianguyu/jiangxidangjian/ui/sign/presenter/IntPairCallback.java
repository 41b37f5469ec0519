/*
 * Callback that receives two int values, a code and an index.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign.presenter;

public interface IntPairCallback {
    void call(int code, int index);
}
