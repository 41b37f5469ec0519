/*
 * Binds HeartDetailActivity's pager, the three score TextViews and the tab strip from the given
 * root, and routes clicks on icon_back to the activity's onClick. Each lookup fails with the
 * quoted description if the view is missing or has another type. unbind clears the fields and
 * detaches the click listener, and throws IllegalStateException if called again.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

public class HeartDetailActivity_ViewBinding implements Unbinder {
  private HeartDetailActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View backView;

  @UiThread
  public HeartDetailActivity_ViewBinding(final HeartDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.tvMyHeart = Utils.findRequiredViewAsType(source, R.id.tv_my_heart, "field 'tvMyHeart'", TextView.class);
    target.tvTotalHeart = Utils.findRequiredViewAsType(source, R.id.tv_total_heart, "field 'tvTotalHeart'", TextView.class);
    target.tvUsedHeart = Utils.findRequiredViewAsType(source, R.id.tv_used_heart, "field 'tvUsedHeart'", TextView.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", DachshundTabLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its reset runs on the
    // main thread, so a quick double tap calls onClick only once.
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
    HeartDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tvMyHeart = null;
    target.tvTotalHeart = null;
    target.tvUsedHeart = null;
    target.tabStrip = null;

    // Detaching the listener drops its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
