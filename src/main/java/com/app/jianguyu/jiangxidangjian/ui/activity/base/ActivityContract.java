/*
 * Marker view contract for activity screens, adding nothing to MvpView.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity.base;

import com.evverio.component.mvp.MvpView;

public interface ActivityContract extends MvpView {
}
