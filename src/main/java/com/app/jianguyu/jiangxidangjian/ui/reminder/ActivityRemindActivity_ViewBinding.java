/*
 * Binds ActivityRemindActivity's views and clicks in the ButterKnife pattern. The constructor
 * looks up each required view by id, assigns it to the activity's field and routes clicks on the
 * four clickable views to target.onClick through debouncing listeners. unbind reverses this by
 * clearing those fields and detaching the listeners, and it may run only once per binding.
 */
package com.app.jianguyu.jiangxidangjian.ui.reminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundLinearLayout;

public class ActivityRemindActivity_ViewBinding implements Unbinder {
  private ActivityRemindActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's fields
   * are cleared. The back button has no activity field, so this is its only reference.
   */
  private View viewMineJoin;

  private View viewMineUpload;

  private View viewBack;

  private View viewBarRight;

  @UiThread
  public ActivityRemindActivity_ViewBinding(final ActivityRemindActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text describes the binding and is used in the error raised when the id is missing
    // or the view has another type.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // A view with both a field and a click handler is looked up once, cast for the field, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_mine_join, "field 'tvMineJoin' and method 'onClick'");
    target.tvMineJoin = Utils.castView(view, R.id.tv_mine_join, "field 'tvMineJoin'", TextView.class);
    viewMineJoin = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_upload, "field 'tvMineUpload' and method 'onClick'");
    target.tvMineUpload = Utils.castView(view, R.id.tv_mine_upload, "field 'tvMineUpload'", TextView.class);
    viewMineUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onClick'");
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
    viewBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rllBottom = Utils.findRequiredViewAsType(source, R.id.rll_bottom, "field 'rllBottom'", RoundLinearLayout.class);
    // img_back binds only the click method, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRemindActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvMineJoin = null;
    target.tvMineUpload = null;
    target.imgBarRight = null;
    target.rllBottom = null;

    // Removing the listeners drops their references to the activity, so the kept views no longer
    // reach it after unbind.
    viewMineJoin.setOnClickListener(null);
    viewMineJoin = null;
    viewMineUpload.setOnClickListener(null);
    viewMineUpload = null;
    viewBarRight.setOnClickListener(null);
    viewBarRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
