/*
 * Binds a NoticeTimeActivity to its layout. The constructor stores the start and stop time labels
 * in the activity. It sends clicks on the back image, the right bar image, both rows and both
 * arrow images to the activity's Onclick method. The six clicked views are kept only to detach
 * their listeners in unbind, which also clears the two label fields and may run once.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class NoticeTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private NoticeTimeActivity target;

  private View viewImgBack;

  private View viewImgBarRight;

  private View viewStartLayout;

  private View viewStopLayout;

  private View viewStartRight;

  private View viewStopRight;

  @UiThread
  public NoticeTimeActivity_ViewBinding(final NoticeTimeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the layout lacks the ID or holds a
    // non-TextView there.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tvStopTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'Onclick'");
    viewImgBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to Onclick,
    // which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bar_right, "method 'Onclick'");
    viewImgBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    // The row and the arrow share Onclick, which maps both IDs of a side to the same timeSelect
    // value.
    view = Utils.findRequiredView(source, R.id.rl_start_layout, "method 'Onclick'");
    viewStartLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stop_layout, "method 'Onclick'");
    viewStopLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_right, "method 'Onclick'");
    viewStartRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop_right, "method 'Onclick'");
    viewStopRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeTimeActivity target = this.target;
    // A repeated unbind fails here instead of hitting listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvStopTime = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgBarRight.setOnClickListener(null);
    viewImgBarRight = null;
    viewStartLayout.setOnClickListener(null);
    viewStartLayout = null;
    viewStopLayout.setOnClickListener(null);
    viewStopLayout = null;
    viewStartRight.setOnClickListener(null);
    viewStartRight = null;
    viewStopRight.setOnClickListener(null);
    viewStopRight = null;
  }
}
