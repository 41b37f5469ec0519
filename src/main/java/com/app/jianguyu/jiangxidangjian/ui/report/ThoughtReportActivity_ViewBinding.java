/*
 * Binds ThoughtReportActivity's title text, right-hand icon, tab strip and pager from the source
 * view. It attaches debounced click listeners to the right icon and to the back icon. Both
 * listeners call the activity's onClick with the clicked view, so the activity can switch on the
 * view id. unbind clears all of this once and throws if it is called again.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;

public class ThoughtReportActivity_ViewBinding implements Unbinder {
  private ThoughtReportActivity target;

  /**
   * Held only so its listener can be detached; the back icon has no field on the activity.
   */
  private View imgBackView;

  private View imgBarRightView;

  @UiThread
  public ThoughtReportActivity_ViewBinding(final ThoughtReportActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // The description names both the field and the handler, so a missing view is reported with
    // both of its uses.
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onClick'");
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
    imgBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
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
    ThoughtReportActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.mTabStrip = null;
    target.mViewPager = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
