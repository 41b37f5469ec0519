/*
 * Finds the activity's title, pager and tab strip views in the source view and assigns them to its
 * fields. Utils reports an error if a required view is missing or has the wrong type. A click on
 * the back image is routed to the activity's onClick. unbind undoes this and can succeed only
 * once.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;

public class AppraisementActivity_ViewBinding implements Unbinder {
  private AppraisementActivity target;

  private View imgBackView;

  @UiThread
  public AppraisementActivity_ViewBinding(final AppraisementActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.pagerTabstrip = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'pagerTabstrip'", PagerSlidingTabStrip.class);
    // The back image needs no field, only a listener, so just the raw view is looked up and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // The debouncing listener ignores a second click that follows right after the first, so one
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraisementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the check above.
    this.target = null;

    target.tvBarTitle = null;
    target.pager = null;
    target.pagerTabstrip = null;

    // Removing the listener drops the anonymous class's hidden reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
