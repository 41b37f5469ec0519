/*
 * Connects the fragment's three @BindView fields to the views with matching ids in the given root
 * view, and sets them back to null on unbind. findRequiredViewAsType fails at bind time if a view
 * is missing or has another type, so the fragment's layout must hold all three ids.
 */
package com.app.jianguyu.jiangxidangjian.ui.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LearnEducationFragment_ViewBinding implements Unbinder {
  private LearnEducationFragment target;

  @UiThread
  public LearnEducationFragment_ViewBinding(LearnEducationFragment target, View source) {
    this.target = target;

    target.rsWebView = Utils.findRequiredViewAsType(source, R.id.rsWebView, "field 'rsWebView'", RSWebView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnEducationFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of silently doing
    // nothing; unbind must be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rsWebView = null;
    target.rvContent = null;
    target.refreshLayout = null;
  }
}
