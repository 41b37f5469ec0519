/*
 * Binds a MemberManageFragment's recyclerView and refreshLayout fields to views found under the
 * given root, and clears them again in unbind. The constructor must run before the fields are
 * used, and unbind works only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberManageFragment_ViewBinding implements Unbinder {
  private MemberManageFragment target;

  @UiThread
  public MemberManageFragment_ViewBinding(MemberManageFragment target, View source) {
    this.target = target;

    // Each lookup is by id with a cast to the field's class, so a layout lacking either view, or
    // holding one of another class, makes the constructor throw.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberManageFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
