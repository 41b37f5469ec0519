/*
 * Binds GetRedHeartFragment's refreshLayout and recyclerView from the given root view, failing
 * with the quoted field description if a view is missing or has the wrong type. unbind nulls both
 * fields and may be called once; a second call throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GetRedHeartFragment_ViewBinding implements Unbinder {
  private GetRedHeartFragment target;

  @UiThread
  public GetRedHeartFragment_ViewBinding(GetRedHeartFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRedHeartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind fail at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
