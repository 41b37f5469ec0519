/*
 * Binds VoteWebFragment's web view and progress bar from the inflated view, and fails if either id
 * is missing or has another type. unbind nulls both fields.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

public class VoteWebFragment_ViewBinding implements Unbinder {
  private VoteWebFragment target;

  @UiThread
  public VoteWebFragment_ViewBinding(VoteWebFragment target, View source) {
    this.target = target;

    target.rsWebView = Utils.findRequiredViewAsType(source, R.id.rsWebView, "field 'rsWebView'", RSWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteWebFragment target = this.target;
    // Unbinding a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rsWebView = null;
    target.progressBar = null;
  }
}
