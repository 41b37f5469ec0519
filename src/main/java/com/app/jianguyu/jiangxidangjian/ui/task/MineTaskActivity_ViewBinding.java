/*
 * Finds the views MineTaskActivity uses in the given layout root and stores them into the
 * activity's fields. Clicks on the back arrow, the right icon and the year row are routed to its
 * onViewClicked. Lookups throw with the field named in the message when an id is missing or the
 * view has the wrong type, so the layout must hold all ten ids. unbind() reverses this once; a
 * second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class MineTaskActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind(), which makes it the marker for whether bindings are still
   * live.
   */
  private MineTaskActivity target;

  /**
   * These three fields exist so unbind() can detach the listeners set on these views.
   */
  private View viewBackImageClickView;

  private View viewRightImageClickView;

  private View viewYearSelectLinearClickView;

  @UiThread
  public MineTaskActivity_ViewBinding(MineTaskActivity target, View source) {
    this.target = target;

    View view;
    // A view that also gets a click handler is found untyped first and then cast into the field,
    // so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBackImageClickView = view;
    // The debouncing listener ignores a tap that arrives before the re-enable posted by the
    // previous tap has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewRightImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tbMonth = Utils.findRequiredViewAsType(source, R.id.tb_month, "field 'tbMonth'", TabLayout.class);
    target.vpMineTask = Utils.findRequiredViewAsType(source, R.id.vp_mine_task, "field 'vpMineTask'", ViewPager.class);
    target.tvYearSelect = Utils.findRequiredViewAsType(source, R.id.tv_year_select, "field 'tvYearSelect'", TextView.class);
    target.llSelectZone = Utils.findRequiredViewAsType(source, R.id.ll_select_zone, "field 'llSelectZone'", LinearLayout.class);
    // These three ids match those in MineTaskActivity's @OnClick list, so onViewClicked receives
    // only the back, right and year views.
    view = Utils.findRequiredView(source, R.id.ll_year_select, "field 'llYearSelect' and method 'onViewClicked'");
    target.llYearSelect = Utils.castView(view, R.id.ll_year_select, "field 'llYearSelect'", LinearLayout.class);
    viewYearSelectLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.ivRight = null;
    target.tvCancel = null;
    target.tbMonth = null;
    target.vpMineTask = null;
    target.tvYearSelect = null;
    target.llSelectZone = null;
    target.llYearSelect = null;

    // The anonymous listeners capture the activity, so they are removed before the references are
    // dropped, keeping views from holding a finished activity.
    viewBackImageClickView.setOnClickListener(null);
    viewBackImageClickView = null;
    viewRightImageClickView.setOnClickListener(null);
    viewRightImageClickView = null;
    viewYearSelectLinearClickView.setOnClickListener(null);
    viewYearSelectLinearClickView = null;
  }
}
