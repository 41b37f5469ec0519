package com.evverio.component.mvp;

/**
 * Base of the screens' view contracts.
 */
public interface BaseView extends MvpView {
}
