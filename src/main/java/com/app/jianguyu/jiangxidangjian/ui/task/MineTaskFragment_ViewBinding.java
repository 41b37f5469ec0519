/*
 * Assigns MineTaskFragment's view fields from views found by id under the given root view. Clicks
 * on both tab views are routed to onViewClicked. unbind reverses all of this by nulling the fields
 * and detaching the click listeners.
 */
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
import com.evverio.component.view.round.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineTaskFragment_ViewBinding implements Unbinder {
  private MineTaskFragment target;

  /**
   * Both tab views are kept so that unbind can remove their listeners.
   */
  private View viewMineJoin;

  private View viewMineStart;

  @UiThread
  public MineTaskFragment_ViewBinding(final MineTaskFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired calls throw when the id is absent from the layout, so every bound
    // view must exist in it.
    target.rcvTaskList = Utils.findRequiredViewAsType(source, R.id.rcv_task_list, "field 'rcvTaskList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_join, "field 'tvMineJoin' and method 'onViewClicked'");
    target.tvMineJoin = Utils.castView(view, R.id.tv_mine_join, "field 'tvMineJoin'", TextView.class);
    viewMineJoin = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another one,
    // which limits repeated tab reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_start, "field 'tvMineStart' and method 'onViewClicked'");
    target.tvMineStart = Utils.castView(view, R.id.tv_mine_start, "field 'tvMineStart'", TextView.class);
    viewMineStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rllSelectZone = Utils.findRequiredViewAsType(source, R.id.rll_select_zone, "field 'rllSelectZone'", RoundLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTaskFragment target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvTaskList = null;
    target.refreshLayout = null;
    target.tvMineJoin = null;
    target.tvMineStart = null;
    target.rllSelectZone = null;

    viewMineJoin.setOnClickListener(null);
    viewMineJoin = null;
    viewMineStart.setOnClickListener(null);
    viewMineStart = null;
  }
}
