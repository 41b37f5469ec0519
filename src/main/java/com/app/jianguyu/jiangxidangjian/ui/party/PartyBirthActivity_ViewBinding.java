/*
 * Binds the view with id rsWebView into PartyBirthActivity.rsWebView when constructed, failing if
 * the layout lacks that view, and clears the field on unbind; a second unbind throws because
 * target is already null.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

public class PartyBirthActivity_ViewBinding implements Unbinder {
  private PartyBirthActivity target;

  @UiThread
  public PartyBirthActivity_ViewBinding(PartyBirthActivity target, View source) {
    this.target = target;

    target.rsWebView = Utils.findRequiredViewAsType(source, R.id.rsWebView, "field 'rsWebView'", RSWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyBirthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rsWebView = null;
  }
}
