/*
 * Binds UnitStructureActivity1's views and clicks in the ButterKnife style. The constructor looks
 * up five required views into the activity's fields. It attaches debouncing listeners to img_back,
 * ll_search and rl_unit_title, all routed to onViewClicked, whose switch tells them apart by view
 * id. unbind clears the fields and the three listeners and may be called only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnitStructureActivity1_ViewBinding implements Unbinder {
  private UnitStructureActivity1 target;

  /**
   * These three views have listeners but no activity field of their own. They are kept so unbind
   * can detach the listeners.
   */
  private View viewImgBack;

  private View viewLlSearch;

  private View viewRlUnitTitle;

  @UiThread
  public UnitStructureActivity1_ViewBinding(final UnitStructureActivity1 target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id or the view has the wrong type.
    // The message names the field concerned.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.recyclerViewUnitNames = Utils.findRequiredViewAsType(source, R.id.recyclerView_unit_names, "field 'recyclerViewUnitNames'", RecyclerView.class);
    target.tvUnitTitle = Utils.findRequiredViewAsType(source, R.id.tv_unit_title, "field 'tvUnitTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // The debouncing listener swallows repeated taps that arrive before its reset runs. A double
    // tap on back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_unit_title exists only as a click target here. It is the header row that opens the member
    // page for the activity's unitId.
    view = Utils.findRequiredView(source, R.id.rl_unit_title, "method 'onViewClicked'");
    viewRlUnitTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitStructureActivity1 target = this.target;
    // Nulling target before anything else turns a second unbind into an IllegalStateException
    // rather than a second pass over released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.recyclerViewUnitNames = null;
    target.tvUnitTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it alive.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewRlUnitTitle.setOnClickListener(null);
    viewRlUnitTitle = null;
  }
}
