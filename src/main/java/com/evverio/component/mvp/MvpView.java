package com.evverio.component.mvp;

/**
 * View side of a presenter: the screen a presenter reports its results to.
 */
public interface MvpView {
}
