/*
 * Looks up a SimpleWebFragment's web view and progress bar by id into its fields, and unbind
 * clears them again. A second unbind throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

public class SimpleWebFragment_ViewBinding implements Unbinder {
  private SimpleWebFragment target;

  @UiThread
  public SimpleWebFragment_ViewBinding(SimpleWebFragment target, View source) {
    this.target = target;

    // Binding throws if either id is missing or its view has another type.
    target.rsWebView = Utils.findRequiredViewAsType(source, R.id.rsWebView, "field 'rsWebView'", RSWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.rsWebView = null;
    target.progressBar = null;
  }
}
