package com.evverio.component.mvp;

/**
 * A presenter bound to a screen's lifecycle; unSubscribe releases it when the screen goes.
 */
public interface Presenter2 {
    void unSubscribe();
}
