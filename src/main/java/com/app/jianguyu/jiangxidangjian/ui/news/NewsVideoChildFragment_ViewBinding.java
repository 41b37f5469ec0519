/*
 * Connects NewsVideoChildFragment to its inflated view. The constructor assigns recyclerView and
 * refreshLayout and fails if either is missing; unbind sets them back to null, and a second unbind
 * throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsVideoChildFragment_ViewBinding implements Unbinder {
  private NewsVideoChildFragment target;

  @UiThread
  public NewsVideoChildFragment_ViewBinding(NewsVideoChildFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsVideoChildFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, the fragment's null checks on refreshLayout keep late network callbacks from
    // using it.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
