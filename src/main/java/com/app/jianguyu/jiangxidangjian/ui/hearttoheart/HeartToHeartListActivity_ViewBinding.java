/*
 * Binds HeartToHeartListActivity's views from a source hierarchy with ButterKnife: it looks up the
 * title, two tab labels, a ViewPager and a back button by id and writes them into the activity's
 * fields. Clicks on the two tabs and the back button all go to the activity's single
 * onViewClicked(View), which tells them apart by the view passed in. Call unbind once when the
 * views are discarded; it clears the fields and detaches the listeners.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class HeartToHeartListActivity_ViewBinding implements Unbinder {
  private HeartToHeartListActivity target;

  private View tvMineView;

  private View tvMyPartyView;

  /**
   * Kept only so unbind can detach the listener; the back button has no field on the activity.
   */
  private View backView;

  @UiThread
  public HeartToHeartListActivity_ViewBinding(final HeartToHeartListActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with an exception rather than leaving a
    // null field.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onViewClicked'");
    target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    // The debouncing listener drops rapid repeated clicks, so one tap does not fire onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myparty, "field 'tvMyparty' and method 'onViewClicked'");
    target.tvMyparty = Utils.castView(view, R.id.tv_myparty, "field 'tvMyparty'", TextView.class);
    tvMyPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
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
    HeartToHeartListActivity target = this.target;
    // A null target marks a binder that was already unbound, so a second call fails loudly instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvMine = null;
    target.tvMyparty = null;
    target.viewpager = null;

    tvMineView.setOnClickListener(null);
    tvMineView = null;
    tvMyPartyView.setOnClickListener(null);
    tvMyPartyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
