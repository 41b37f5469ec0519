/*
 * Binds the oath page activity's title, web view and progress bar fields from a source view, and
 * sends clicks on the back image to onBack through a debouncing listener. unbind clears those
 * fields and detaches the listener, and it can run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

public class RsOathWebActivity_ViewBinding implements Unbinder {
  private RsOathWebActivity target;

  private View imgBackView;

  @UiThread
  public RsOathWebActivity_ViewBinding(final RsOathWebActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rsWebView = Utils.findRequiredViewAsType(source, R.id.rsWebView, "field 'rsWebView'", RSWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    // The back view is kept in a field so unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RsOathWebActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here instead of
    // clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.rsWebView = null;
    target.progressBar = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
