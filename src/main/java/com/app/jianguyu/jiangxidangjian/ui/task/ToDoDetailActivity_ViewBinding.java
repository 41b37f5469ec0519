package com.app.jianguyu.jiangxidangjian.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.party.view.SatelliteMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ToDoDetailActivity_ViewBinding implements Unbinder {
  private ToDoDetailActivity target;

  /**
   * Holds the task button view so unbind can clear its listener; the other two view fields serve
   * the same purpose.
   */
  private View viewBtTask;

  private View viewIconBack;

  private View viewIssuedTask;

  @UiThread
  public ToDoDetailActivity_ViewBinding(final ToDoDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_task, "field 'bt_task' and method 'OnClick'");
    target.bt_task = Utils.castView(view, R.id.bt_task, "field 'bt_task'", TextView.class);
    viewBtTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The refresh layout and satellite menu are only stored; no listener is set for them here, so
    // any behaviour must be attached by the activity itself.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.satelliteMenu = Utils.findRequiredViewAsType(source, R.id.satelliteMenu, "field 'satelliteMenu'", SatelliteMenu.class);
    // This view is not assigned to any field on the activity; the local binding field below is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.issued_task, "method 'OnClick'");
    viewIssuedTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToDoDetailActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails fast instead
    // of dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_task = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.satelliteMenu = null;

    // Clears the listeners that capture the activity, so the views no longer point at it after
    // unbind.
    viewBtTask.setOnClickListener(null);
    viewBtTask = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
    viewIssuedTask.setOnClickListener(null);
    viewIssuedTask = null;
  }
}
