/*
 * Binds UnitPeopleActivity's views and clicks in the ButterKnife style. The constructor looks up
 * each required view by id, which fails fast if the layout lacks it, assigns it into the
 * activity's fields and sends clicks on ll_search and img_back to the same onViewClicked. unbind
 * undoes the work in reverse, nulling the activity's view fields and detaching both listeners. It
 * must be called at most once.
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
import com.evverio.component.view.round.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnitPeopleActivity_ViewBinding implements Unbinder {
  private UnitPeopleActivity target;

  /**
   * Views that got listeners are kept here so unbind can detach them after the activity's fields
   * are cleared.
   */
  private View viewImgBack;

  private View viewLlSearch;

  @UiThread
  public UnitPeopleActivity_ViewBinding(final UnitPeopleActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // ll_search serves both as a field and as a click target, so it is found once as a plain View
    // and then cast. The cast checks that it really is a RoundLinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", RoundLinearLayout.class);
    viewLlSearch = view;
    // The debouncing listener drops repeated clicks that arrive before its reset runs. A fast
    // double tap therefore triggers one search, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerViewUnitNames = Utils.findRequiredViewAsType(source, R.id.recyclerView_unit_names, "field 'recyclerViewUnitNames'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // img_back is only a click target and has no field in the activity, so just the listener and
    // the stored view are kept.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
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
    UnitPeopleActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.llSearch = null;
    target.recyclerViewUnitNames = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the anonymous listeners breaks their captured reference to the activity, so the
    // views no longer keep it reachable.
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
