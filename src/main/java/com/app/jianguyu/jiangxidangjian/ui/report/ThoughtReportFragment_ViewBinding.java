/*
 * Binds ThoughtReportFragment's list and refresh layout from the source view, and clears both in
 * unbind. No click handlers are attached, and a second unbind throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ThoughtReportFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is the check behind the exception.
   */
  private ThoughtReportFragment target;

  @UiThread
  public ThoughtReportFragment_ViewBinding(ThoughtReportFragment target, View source) {
    this.target = target;

    // Both views must be present in the layout, or the lookup fails with a message naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThoughtReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
