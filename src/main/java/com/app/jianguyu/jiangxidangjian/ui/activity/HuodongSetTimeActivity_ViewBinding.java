/*
 * Connects HuodongSetTimeActivity's views by id and sends clicks on the back icon, the confirm
 * text and the two time rows to its onViewClicked. The constructor finds, casts and assigns each
 * view. For the four clickable ones it also keeps a reference and attaches a debouncing listener.
 * unbind nulls the activity's fields and then detaches and drops those listeners, and a second
 * call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class HuodongSetTimeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which makes a repeated unbind fail.
   */
  private HuodongSetTimeActivity target;

  /**
   * The four kept View references exist only so unbind can remove their click listeners.
   */
  private View imgBackView;

  private View tvBarRightView;

  private View rlStopLayoutView;

  private View rlStartLayoutView;

  /**
   * Every id must exist in source, so the layout must already be set when this runs on the UI
   * thread.
   */
  @UiThread
  public HuodongSetTimeActivity_ViewBinding(HuodongSetTimeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // All four clickable views share one handler; the activity tells them apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'tvBarRight' and method 'onViewClicked'");
    target.tvBarRight = Utils.castView(view, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    tvBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tvStopTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_stop_layout, "field 'rlStopLayout' and method 'onViewClicked'");
    target.rlStopLayout = Utils.castView(view, R.id.rl_stop_layout, "field 'rlStopLayout'", RelativeLayout.class);
    rlStopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_layout, "field 'rlStartLayout' and method 'onViewClicked'");
    target.rlStartLayout = Utils.castView(view, R.id.rl_start_layout, "field 'rlStartLayout'", RelativeLayout.class);
    rlStartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The duration text and its row are display-only, so they get fields but no listener.
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.rlTimeLong = Utils.findRequiredViewAsType(source, R.id.rl_time_long, "field 'rlTimeLong'", RelativeLayout.class);
    target.ivStartRight = Utils.findRequiredViewAsType(source, R.id.iv_start_right, "field 'ivStartRight'", ImageView.class);
  }

  /**
   * Clears the target reference first so that a repeated call throws IllegalStateException instead
   * of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    HuodongSetTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvBarTitle = null;
    target.tvBarRight = null;
    target.tvStopTime = null;
    target.rlStopLayout = null;
    target.tvStartTime = null;
    target.rlStartLayout = null;
    target.tvTimeLong = null;
    target.rlTimeLong = null;
    target.ivStartRight = null;

    // The listeners capture the activity, so they are removed from the views before the references
    // are dropped.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvBarRightView.setOnClickListener(null);
    tvBarRightView = null;
    rlStopLayoutView.setOnClickListener(null);
    rlStopLayoutView = null;
    rlStartLayoutView.setOnClickListener(null);
    rlStartLayoutView = null;
  }
}
